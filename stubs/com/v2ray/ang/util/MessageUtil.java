package com.v2ray.ang.util;

import android.content.Context;

import com.v2ray.ang.service.V2RayServiceManager;

/**
 * Stand-in for the VPN core's messages to its service (see V2RayServiceManager). Message 1 asks
 * for the state, which comes back as key 11 (running) or 12 (not running).
 */
public final class MessageUtil {
    public static final MessageUtil INSTANCE = new MessageUtil();

    public void sendMsg2Service(Context context, int what, String content) {
        // Other message codes, and the content argument, are ignored, with no reply.
        if (what == 1) {
            V2RayServiceManager manager = V2RayServiceManager.INSTANCE;
            manager.send(context, V2RayServiceManager.ACTION_ACTIVITY, manager.running ? 11 : 12);
        }
    }
}
