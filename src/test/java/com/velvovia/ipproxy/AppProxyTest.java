/*
 * Robolectric test of the per-app proxy screen. It installs three packages through the package
 * manager's shadow and stores one as preselected. It then opens the screen from the account page
 * and checks the order and labels, a deselect, search with select-all, and that the choices are
 * written on pause.
 */
package com.velvovia.ipproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.proxy.ui.AppListAdapter;

import f2.AccountFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppProxyTest {
    /**
     * Only the package name, label and system flag are filled in; nonLocalizedLabel supplies the
     * label without a resource lookup.
     */
    private static void install(MainActivity main, String packageName, String label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(main.getPackageManager()).installPackage(info);
    }

    /**
     * Builds and binds a view-type-1 holder by hand for one adapter position and reads its name.
     * The test treats adapter position i + 1 as appList entry i.
     */
    private static String appName(AppProxyActivity activity, int row) {
        AppListAdapter.AppViewHolder holder = (AppListAdapter.AppViewHolder) activity.adapter.createViewHolder(activity.binding.recyclerView, 1);
        activity.adapter.bindViewHolder(holder, row);
        return ((TextView) holder.binding.appNameView).getText().toString();
    }

    @Test
    public void appsAreListedPickedSearchedAndTheChoiceKept() throws Exception {
        MainActivity main = TestApi.signIn();
        install(main, "org.example.browser", "Browser", false);
        install(main, "org.example.chat", "Chat", false);
        install(main, "org.example.settings", "Settings", true);
        ((ViewPager2) main.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        AccountFragment account = (AccountFragment) main.fragments.get(1);
        // The stored set preselects chat, which is then expected at the top of appList.
        account.kv.encode("pref_per_app_proxy_set", Set.of("org.example.chat"));
        account.binding.proxyLayout.performClick();

        ActivityController<AppProxyActivity> controller =
                Robolectric.buildActivity(AppProxyActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        AppProxyActivity activity = controller.get();
        // The adapter appears only after the apps have loaded, so the test polls for it.
        TestApi.await(() -> activity.adapter != null);
        assertEquals("org.example.chat", activity.appList.get(0).getPackageName());
        assertEquals("Chat", appName(activity, 1));
        int settingsRow = 1 + activity.appList.indexOf(activity.appList.stream().filter(a -> a.isSystemApp()).findFirst().get());
        // A system app is expected to show "** " before its label.
        assertEquals("** Settings", appName(activity, settingsRow));

        // Clicking row 1, the preselected chat, removes it from the selection.
        activity.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(activity.adapter.selectedPackages.contains("org.example.chat"));

        activity.binding.searchEdit.setText("b");
        // The search "b" leaves only Browser in the adapter's apps.
        activity.binding.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, activity.adapter.apps.size());
        assertEquals("Browser", activity.adapter.apps.get(0).getAppName());
        // Select-all after the search picks only the shown app, and chat was already deselected,
        // so the set holds the browser alone.
        activity.binding.selectAllCheckBox.setChecked(true);
        assertEquals(Set.of("org.example.browser"), activity.adapter.selectedPackages);

        activity.binding.perAppSwitch.setChecked(true);
        // Pausing is what stores the choices, so the prefs are read after it.
        controller.pause();
        assertEquals(Set.of("org.example.browser"), activity.getPrefs().decodeStringSet("pref_per_app_proxy_set"));
        assertTrue(activity.getPrefs().decodeBool("pref_per_app_proxy"));
    }
}
