package app.proxy.ui;

import com.v2ray.ang.dto.AppInfo;

import kotlin.collections.CollectionsKt;
import com.velvovia.ipproxy.MainActivity;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Set;

/**
 * arg holds the Set for apply or the MainActivity for accept; each method casts it to its own type, so
 * each works only with the matching constructor.
 */
public final class AppListCallback implements Function, Consumer {
    public final Object arg;

    public AppListCallback(Set arg) {
        this.arg = arg;
    }

    public AppListCallback(MainActivity arg) {
        this.arg = arg;
    }

    @Override
    public Object apply(Object value) {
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
        return CollectionsKt.sortedWith(apps, comparator);
    }

    @Override
    public void accept(Object value) {
        ((MainActivity) arg).refresh();
    }
}
