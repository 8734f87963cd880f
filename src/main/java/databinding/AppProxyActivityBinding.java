/*
 * Inflates the per-app proxy screen and finds its list, search box, two switches, select-all box
 * and back button once. AppProxyActivity reads and wires them in its onCreate. The layout root
 * must be a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;
import com.velvovia.ipproxy.R;

public final class AppProxyActivityBinding {
    public final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final EditText searchEdit;
    public final Switch speedSwitch;
    public final Switch perAppSwitch;
    public final CheckBox selectAllCheckBox;
    public final Button backButton;

    /**
     * Lookups by id give null when the layout lacks a view, and the first use of that field would
     * then throw.
     */
    public AppProxyActivityBinding(LinearLayout rootView) {
        this.rootView = rootView;
        recyclerView = rootView.findViewById(R.id.recycler_view);
        searchEdit = rootView.findViewById(R.id.search_edit);
        speedSwitch = rootView.findViewById(R.id.speed_switch);
        perAppSwitch = rootView.findViewById(R.id.per_app_switch);
        selectAllCheckBox = rootView.findViewById(R.id.select_all_check_box);
        backButton = rootView.findViewById(R.id.back_button);
    }

    public static AppProxyActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attached here; the root is added to parent below only on request.
        View root = inflater.inflate(R.layout.activity_app_proxy, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here; AppProxyActivity passes null and
            // false.
            parent.addView(root);
        }
        // The root of activity_app_proxy must be a LinearLayout, or the cast throws.
        return new AppProxyActivityBinding((LinearLayout) root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
