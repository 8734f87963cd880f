/*
 * Screen where the user picks which installed apps go through the proxy. onCreate restores the two
 * switches and the saved package set from the shared MMKV store and wires the listeners. It then
 * loads the app list off the main thread with RxJava and hands it, with the saved set, to
 * AppListAdapter on the main thread. onPause writes the adapter's selection back under the same
 * key, and onDestroy disposes of the load.
 */
package com.velvovia.ipproxy;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.proxy.ui.AppListAdapter;
import app.proxy.ui.AppListCallback;
import app.proxy.ui.CheckedChangeHandler;
import app.proxy.ui.ClickHandler;
import app.proxy.ui.EditorActionHandler;

import b2.FragmentHost;

import com.tencent.mmkv.MMKV;
import com.v2ray.ang.dto.AppInfo;

import databinding.AppProxyActivityBinding;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Per-app proxy: the installed apps to send through the proxy, and its two switches. */
public class AppProxyActivity extends FragmentHost {
    /**
     * Stays null until the app list has loaded, which onPause must allow for.
     */
    public AppListAdapter adapter;
    public List<AppInfo> appList;
    public AppProxyActivityBinding binding;
    /**
     * Load subscription, disposed of in onDestroy so that a late result does not set an adapter on
     * a destroyed screen.
     */
    public Disposable loader;

    public MMKV getPrefs() {
        // Opens the "MAIN" store in multi-process mode, the same id and mode the other screens
        // use.
        return MMKV.mmkvWithID("MAIN", MMKV.MULTI_PROCESS_MODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AppProxyActivityBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.speedSwitch.setChecked(getPrefs().decodeBool("pref_speed_enabled", false));
        binding.perAppSwitch.setChecked(getPrefs().decodeBool("pref_per_app_proxy", false));
        // The number tells the three CheckedChangeHandler uses apart: 0 for this switch, 1 and 2
        // for the next two.
        binding.speedSwitch.setOnCheckedChangeListener(new CheckedChangeHandler(this, 0));
        binding.perAppSwitch.setOnCheckedChangeListener(new CheckedChangeHandler(this, 1));
        binding.selectAllCheckBox.setOnCheckedChangeListener(new CheckedChangeHandler(this, 2));
        binding.searchEdit.setOnEditorActionListener(new EditorActionHandler(this));
        binding.backButton.setOnClickListener(new ClickHandler(this));
        // The same set is passed to AppListCallback and to the adapter, so both start from what
        // was saved.
        Set<String> selected = getPrefs().decodeStringSet("pref_per_app_proxy_set");
        // loadApps runs on the io scheduler. map comes after subscribeOn, so AppListCallback runs
        // there too, and only the subscribe step runs on the main thread.
        loader = Observable.fromCallable(this::loadApps)
                .subscribeOn(Schedulers.io())
                .map(new AppListCallback(selected))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apps -> {
                    // This cast is unchecked and relies on AppListCallback returning a list of
                    // AppInfo.
                    appList = (List<AppInfo>) apps;
                    adapter = new AppListAdapter(this, appList, selected);
                    binding.recyclerView.setAdapter(adapter);
                });
    }

    /**
     * Builds one AppInfo per installed package from its label, package name, icon and whether
     * FLAG_SYSTEM is set. Packages with no applicationInfo are skipped.
     */
    private ArrayList<AppInfo> loadApps() {
        PackageManager pm = getPackageManager();
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            if (app != null) {
                apps.add(new AppInfo(pm.getApplicationLabel(app).toString(), info.packageName, app.loadIcon(pm),
                        (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0, 0));
            }
        }
        return apps;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null) {
            // Skipped while the list is still loading. The set saved here is the one onCreate
            // reads back next time.
            getPrefs().encode("pref_per_app_proxy_set", adapter.selectedPackages);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the load first, so no result arrives after the screen is gone.
        loader.dispose();
        super.onDestroy();
    }
}
