/*
 * Lifecycle callbacks that keep ActivityStack's list in step with the app. An activity is appended
 * when created, moved to the end when resumed, and removed when paused or destroyed, so the last
 * entry is the most recently resumed or created activity still listed. Between a pause and the
 * next resume an activity is absent from the list.
 */
package app.proxy.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final ActivityStack activityStack;

    public ActivityTracker(ActivityStack activityStack) {
        this.activityStack = activityStack;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityStack.activities.addLast(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Removing first means a resume never leaves a duplicate: the entry added at creation is
        // replaced by one at the end.
        activityStack.activities.remove(activity);
        activityStack.activities.addLast(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activityStack.activities.remove(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // An activity that finished while it was created never paused, so it leaves the list here.
        activityStack.activities.remove(activity);
    }
}
