package app.proxy.ui;

import com.v2ray.ang.dto.AppInfo;
import com.velvovia.ipproxy.MainActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Set;

/**
 * arg holds the Set for a_6 or the MainActivity for a; each method casts it to its own type, so
 * each works only with the matching constructor.
 */
public final class AppListCallback implements l3.d_2, l3.b_2 {
    public final Object arg;

    public AppListCallback(Set arg) {
        this.arg = arg;
    }

    public AppListCallback(MainActivity arg) {
        this.arg = arg;
    }

    @Override
    public Object a_6(Object value) {
        Set selected = (Set) arg;
        Iterable<AppInfo> apps = (ArrayList<AppInfo>) value;
        Comparator comparator;
        // A null set skips the flags and sorts by name; otherwise each app is flagged 1 or 0 and
        // selected ones sort first.
        if (selected != null) {
            for (AppInfo info : apps) {
                info.setSelected(selected.contains(info.getPackageName()) ? 1 : 0);
            }
            comparator = new SelectedFirstComparator();
        } else {
            comparator = new AppNameComparator();
        }
        return l2.g_2.E(apps, comparator);
    }

    @Override
    public void a(Object value) {
        ((MainActivity) arg).refresh();
    }
}
