package com.v2ray.ang.util;

import android.content.Context;

import com.v2ray.ang.service.V2RayServiceManager;

/** Stand-in for the VPN core's helpers: stopping the service (see V2RayServiceManager). */
public final class Utils {
    public static final Utils INSTANCE = new Utils();

    /**
     * No service is stopped here; only the flag is cleared and the broadcasts are sent.
     */
    public void stopVService(Context context) {
        V2RayServiceManager manager = V2RayServiceManager.INSTANCE;
        manager.running = false;
        manager.send(context, V2RayServiceManager.ACTION_ACTIVITY, 41);
        manager.send(context, V2RayServiceManager.ACTION_PROXY, 41);
    }
}
