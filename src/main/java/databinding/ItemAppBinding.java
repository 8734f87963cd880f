/*
 * Holds the views of one app row exactly as they are passed to its constructor. Unlike the
 * inflating bindings it looks nothing up itself, so the caller must pass views taken from the same
 * row.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/** The views of one app row, layout 0x7f0c0037, as AppListAdapter finds them. */
public final class ItemAppBinding {
    public final LinearLayout rootLayout;
    public final AppCompatCheckBox checkBox;
    public final AppCompatImageView iconView;
    public final AppCompatTextView packageNameView;
    public final AppCompatTextView appNameView;

    /**
     * No checks are made, so a null argument stays null in its field.
     */
    public ItemAppBinding(LinearLayout rootLayout, AppCompatCheckBox checkBox, AppCompatImageView iconView,
            AppCompatTextView packageNameView, AppCompatTextView appNameView) {
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.iconView = iconView;
        this.packageNameView = packageNameView;
        this.appNameView = appNameView;
    }

    public LinearLayout getRoot() {
        // This is the row's outer view, which the adapter's ViewHolder wraps.
        return rootLayout;
    }
}
