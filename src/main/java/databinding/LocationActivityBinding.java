/*
 * Inflates the location screen, whose root is itself a RecyclerView, and finds the list inside it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import com.velvovia.ipproxy.R;

public final class LocationActivityBinding {
    public final RecyclerView rootView;
    public final RecyclerView locationList;

    public LocationActivityBinding(RecyclerView rootView) {
        this.rootView = rootView;
        // If location_list is the root's own id, this returns the root itself, since findViewById
        // also matches the view it is called on.
        locationList = rootView.findViewById(R.id.location_list);
    }

    public static LocationActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; LocationActivity passes a null parent and false.
        View root = inflater.inflate(R.layout.activity_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root of activity_location must be a RecyclerView, or the cast throws.
        return new LocationActivityBinding((RecyclerView) root);
    }

    public RecyclerView getRoot() {
        return rootView;
    }
}
