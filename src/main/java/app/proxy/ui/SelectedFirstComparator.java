/*
 * Orders apps by descending isSelected value, so selected apps (1) come before unselected ones
 * (0).
 */
package app.proxy.ui;

import com.v2ray.ang.dto.AppInfo;

import java.util.Comparator;

public final class SelectedFirstComparator implements Comparator<AppInfo> {

    @Override
    public int compare(AppInfo p1, AppInfo p2) {
        return p1.isSelected() > p2.isSelected() ? -1 : p1.isSelected() == p2.isSelected() ? 0 : 1;
    }
}
