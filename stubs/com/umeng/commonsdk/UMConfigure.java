package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.listener.OnGetOaidListener;

/** Stand-in for Umeng's analytics set-up: nothing is sent, and no OAID is there. */
public final class UMConfigure {
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        // The listener gets null before this call returns.
        listener.onGetOaid(null);
    }
}
