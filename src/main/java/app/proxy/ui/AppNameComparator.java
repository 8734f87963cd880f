/*
 * Orders apps by name with the default locale's Collator, so names sort in locale order rather
 * than by raw character codes.
 */
package app.proxy.ui;

import com.v2ray.ang.dto.AppInfo;

import java.text.Collator;
import java.util.Comparator;

public final class AppNameComparator implements Comparator<AppInfo> {
    public final Collator collator;

    public AppNameComparator() {
        this.collator = Collator.getInstance();
    }

    @Override
    public int compare(AppInfo o1, AppInfo o2) {
        return collator.compare(o1.getAppName(), o2.getAppName());
    }
}
