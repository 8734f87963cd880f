/*
 * Keeps one shared list of tracked activities whose last entry is the top one; getTopActivity
 * returns that entry, or null when the list is empty.
 */
package app.proxy.ui;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;

public class ActivityStack {
    public static final ActivityStack instance = new ActivityStack();

    public final LinkedList<Activity> activities = new LinkedList<>();
    public Application application;

    public Activity getTopActivity() {
        if (activities.size() > 0) {
            return activities.getLast();
        }
        return null;
    }
}
