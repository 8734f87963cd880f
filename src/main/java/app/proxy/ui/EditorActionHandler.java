/*
 * Filters the app list when the keyboard's search action fires. An empty query keeps every app;
 * otherwise only apps whose name contains the query, ignoring case, are kept. The result goes into
 * a new adapter that carries over the previous selection, so ticked apps stay ticked across
 * searches.
 */
package app.proxy.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.v2ray.ang.dto.AppInfo;
import com.velvovia.ipproxy.AppProxyActivity;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Locale;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final AppProxyActivity activity;

    public EditorActionHandler(AppProxyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Both the query and each name are upper-cased with Locale.ROOT, so the query "mail"
            // matches the name "MyMail".
            String query = v.getText().toString().toUpperCase(Locale.ROOT);
            ArrayList<AppInfo> list = new ArrayList<>();
            if (TextUtils.isEmpty(query)) {
                Iterable<AppInfo> appList = activity.appList;
                if (appList != null) {
                    for (AppInfo info : appList) {
                        list.add(info);
                    }
                }
            } else {
                Iterable<AppInfo> appList = activity.appList;
                if (appList != null) {
                    for (AppInfo info : appList) {
                        String name = info.getAppName().toUpperCase(Locale.ROOT);
                        // ignoreCase is false because case was already removed by upper-casing
                        // both strings.
                        if (StringsKt.indexOf(name, query, 0, false) >= 0) {
                            list.add(info);
                        }
                    }
                }
            }
            AppListAdapter previous = activity.adapter;
            // Passing the old adapter's set keeps selections; the new adapter copies it, and a
            // first search with no adapter starts empty.
            AppListAdapter adapter = activity.adapter = new AppListAdapter(activity, list, previous == null ? null : previous.selectedPackages);
            activity.binding.recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            handled = true;
        }
        // Other actions return false, so the default handling still runs.
        return handled;
    }
}
