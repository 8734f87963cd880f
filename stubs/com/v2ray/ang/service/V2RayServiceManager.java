package com.v2ray.ang.service;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the VPN core's service, a device that can't run here. It only keeps whether the
 * proxy runs and broadcasts each change on "com.v2ray.ang.action.activity" (int extra "key"):
 * 11 running, 12 not running (answers to message 1), 31 started, 41 stopped. A stop is also sent
 * as key 41 on "com.v2ray.ang.action.proxy".
 */
public final class V2RayServiceManager {
    public static final V2RayServiceManager INSTANCE = new V2RayServiceManager();

    public static final String ACTION_ACTIVITY = "com.v2ray.ang.action.activity";
    public static final String ACTION_PROXY = "com.v2ray.ang.action.proxy";

    public volatile boolean running;

    public void startV2Ray(Context context) {
        running = true;
        send(context, ACTION_ACTIVITY, 31);
    }

    public void send(Context context, String action, int key) {
        context.sendBroadcast(new Intent(action).putExtra("key", key));
    }
}
