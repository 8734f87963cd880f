/*
 * No server is asked; only a manual, unsilenced check shows a toast.
 */
package com.tencent.bugly.beta;

import android.widget.Toast;

import app.proxy.ui.ActivityStack;

/**
 * Stand-in for Bugly's upgrade service: it asks no server, and a check asked for by hand tells the
 * user that there is no newer version.
 */
public final class Beta {
    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        if (isManual && !isSilence) {
            Toast.makeText(ActivityStack.instance.application, "已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }
}
