/*
 * One listener class serves three switches, chosen by type. Types 0 and 1 write the checked state
 * to the activity's preferences under pref_speed_enabled and pref_per_app_proxy. Any other value
 * selects or deselects all apps in the current adapter.
 */
package app.proxy.ui;

import android.widget.CompoundButton;

import com.v2ray.ang.dto.AppInfo;
import com.velvovia.ipproxy.AppProxyActivity;

import java.util.Iterator;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final AppProxyActivity activity;
    public final int type;

    public CheckedChangeHandler(AppProxyActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (type) {
            case 0:
                activity.getPrefs().putBoolean("pref_speed_enabled", isChecked);
                break;
            case 1:
                activity.getPrefs().putBoolean("pref_per_app_proxy", isChecked);
                break;
            default: {
                // select or deselect every listed app
                AppListAdapter adapter = activity.adapter;
                // Nothing happens before the activity has an adapter.
                if (adapter != null) {
                    if (!isChecked) {
                        // Only packages in the adapter's current list change, so apps hidden by a
                        // search filter keep their selection.
                        Iterator<AppInfo> iterator = adapter.apps.iterator();
                        while (iterator.hasNext()) {
                            String packageName = iterator.next().getPackageName();
                            adapter.selectedPackages.remove(packageName);
                        }
                    } else {
                        Iterator<AppInfo> iterator = adapter.apps.iterator();
                        while (iterator.hasNext()) {
                            String packageName = iterator.next().getPackageName();
                            adapter.selectedPackages.add(packageName);
                        }
                    }
                    // A full refresh is needed because every visible check box may have changed.
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }
}
