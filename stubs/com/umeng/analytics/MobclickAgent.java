package com.umeng.analytics;

import android.content.Context;

/** Stand-in for Umeng's event analytics: nothing is recorded or sent. */
public final class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
    }
}
