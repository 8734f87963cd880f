/*
 * Application setup that runs before any activity. It records itself in ActivityStack, where
 * HttpClient reads it to get the base URL, and registers the activity tracker. It also initializes
 * MMKV, which must happen before any screen opens the "MAIN" store.
 */
package com.velvovia.ipproxy;

import android.app.Application;

import app.proxy.ui.ActivityStack;
import app.proxy.ui.ActivityTracker;

import com.tencent.mmkv.MMKV;

public class ProxyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ActivityStack.instance.application = this;
        registerActivityLifecycleCallbacks(new ActivityTracker(ActivityStack.instance));
        MMKV.initialize(this);
    }
}
