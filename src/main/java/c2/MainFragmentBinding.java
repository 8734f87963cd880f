/*
 * Inflates the home page layout and finds its buttons and status texts once, so the fragment can
 * use them as fields. The cast in inflate requires the layout root to be a LinearLayout.
 */
package c2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovia.ipproxy.R;

public final class MainFragmentBinding {
    public final LinearLayout rootView;
    public final Button popupButton;
    public final ImageButton locationButton;
    public final ImageButton toggleButton;
    public final Button startButton;
    public final TextView statusText;
    public final TextView locationText;
    public final TextView locationInfoText;
    public final TextView timerLayout;

    /**
     * Any id missing from the layout leaves its field null.
     */
    public MainFragmentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        popupButton = rootView.findViewById(R.id.popup_button);
        locationButton = rootView.findViewById(R.id.location_button);
        toggleButton = rootView.findViewById(R.id.toggle_button);
        startButton = rootView.findViewById(R.id.start_button);
        statusText = rootView.findViewById(R.id.status_text);
        locationText = rootView.findViewById(R.id.location_text);
        locationInfoText = rootView.findViewById(R.id.location_info_text);
        timerLayout = rootView.findViewById(R.id.timer_layout);
    }

    public static MainFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent gives the root its layout params, but attach stays false here, so the root is
        // added only by the explicit step below.
        View root = inflater.inflate(R.layout.fragment_main, parent, false);
        if (attachToParent) {
            // Calling with attachToParent true and a null parent fails here.
            parent.addView(root);
        }
        // A root of any other type than LinearLayout throws ClassCastException.
        return new MainFragmentBinding((LinearLayout) root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
