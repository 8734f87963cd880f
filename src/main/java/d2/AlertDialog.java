/*
 * A custom dialog built through Builder. The builder inflates the dialog layout as soon as it is
 * created, setPositiveButton sets the confirm text and action, and create wires both buttons and
 * returns the dialog for the caller to show.
 */
package d2;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import databinding.AlertDialogBinding;

/** A dialog with a title, a cancel button and a positive button; either button closes it. */
public class AlertDialog extends Dialog {
    public AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public final Context context;
        public final AlertDialogBinding binding;
        /**
         * May stay null; the confirm button then only closes the dialog.
         */
        public View.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
            // Inflated without a parent, since the dialog takes the root as its content view in
            // create.
            binding = AlertDialogBinding.inflate(LayoutInflater.from(context), null, false);
        }

        /** A null text keeps the button's own text. */
        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            if (text != null) {
                binding.confirmButton.setText(text);
            }
            positiveListener = listener;
            return this;
        }

        public AlertDialog create() {
            final AlertDialog dialog = new AlertDialog(context);
            dialog.setContentView(binding.getRoot());
            // Cancel only dismisses; no listener is called for it.
            binding.cancelButton.setOnClickListener(v -> dialog.dismiss());
            binding.confirmButton.setOnClickListener(v -> {
                // Dismisses first, then runs the listener with the pressed button as its view.
                dialog.dismiss();
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            });
            return dialog;
        }
    }
}
