package com.v2ray.ang.dto;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the VPN core's installed-app record (the core is a device service that can't run
 * here): name, package, icon, whether it is a system app, and a selected flag (1 or 0).
 */
public class AppInfo {
    private final String appName;
    private final String packageName;
    private final Drawable appIcon;
    private final boolean systemApp;
    private int selected;

    public AppInfo(String appName, String packageName, Drawable appIcon, boolean systemApp, int selected) {
        this.appName = appName;
        this.packageName = packageName;
        this.appIcon = appIcon;
        this.systemApp = systemApp;
        this.selected = selected;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public boolean isSystemApp() {
        return systemApp;
    }

    public int isSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
