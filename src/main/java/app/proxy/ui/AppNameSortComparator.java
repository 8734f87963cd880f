/*
 * Same ordering as AppNameComparator: apps by name through a default-locale Collator, created once
 * when the comparator is built.
 */
package app.proxy.ui;

import com.v2ray.ang.dto.AppInfo;

import java.text.Collator;
import java.util.Comparator;

public final class AppNameSortComparator implements Comparator<AppInfo> {

    public final Collator collator = Collator.getInstance();

    @Override
    public int compare(AppInfo o1, AppInfo o2) {
        return collator.compare(o1.getAppName(), o2.getAppName());
    }
}
