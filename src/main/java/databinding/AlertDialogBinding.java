/*
 * Inflates the alert dialog layout and finds its title and its two buttons, for use by
 * AlertDialog.Builder. The layout root must be a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovia.ipproxy.R;

public final class AlertDialogBinding {
    public final LinearLayout rootView;
    public final TextView titleText;
    public final Button cancelButton;
    public final Button confirmButton;

    /**
     * Each field is null if dialog_alert has no view with that id.
     */
    public AlertDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        titleText = rootView.findViewById(R.id.title_text);
        cancelButton = rootView.findViewById(R.id.cancel_button);
        confirmButton = rootView.findViewById(R.id.confirm_button);
    }

    public static AlertDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached; AlertDialog passes a null parent and false, so it is
        // never added here.
        View root = inflater.inflate(R.layout.dialog_alert, parent, false);
        if (attachToParent) {
            // This branch needs a non-null parent.
            parent.addView(root);
        }
        // Fails with ClassCastException if the layout root is not a LinearLayout.
        return new AlertDialogBinding((LinearLayout) root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
