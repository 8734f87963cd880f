/*
 * Shows a full-screen popup where the user turns a timer on or off and picks hours and minutes on
 * two wheels, saving the choice in a multi-process MMKV store. The constructor inflates the
 * layout, checks each required child view, builds the binding, fills the wheels and restores the
 * saved on/off state. onClick then handles the toggle label, cancel and confirm. On confirm the
 * picked time becomes a count of minutes written with the enable flag, and only a successful save
 * dismisses the popup and forwards the click to the listener given at construction.
 */
package app.timer;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import databinding.TimerPopupBinding;

import com.aigestudio.wheelpicker.WheelPicker;
import com.tencent.mmkv.MMKV;
import com.velvovia.ipproxy.R;

import java.util.ArrayList;
import java.util.List;

import app.proxy.ui.UiRunnable;

public class TimerPopup extends PopupWindow implements View.OnClickListener {
    /**
     * Called with the confirm view after a successful save; may be null.
     */
    public View.OnClickListener confirmListener;
    /**
     * Multi-process mode lets other processes of the app that open the same store see the saved
     * timer values.
     */
    public MMKV store = MMKV.mmkvWithID("MAIN", MMKV.MULTI_PROCESS_MODE);
    public TimerPopupBinding binding;

    public TimerPopup(Context context, View.OnClickListener confirmListener) {
        super(context);

        this.confirmListener = confirmListener;
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Together with focusability, lets a touch outside the popup dismiss it.
        setOutsideTouchable(true);
        setFocusable(true);

        int popupBgColor = context.getColor(R.color.popup_background);
        ColorDrawable cd = new ColorDrawable(popupBgColor);
        setBackgroundDrawable(cd);
        setAnimationStyle(R.style.PopupAnimation);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the window's match-parent sizes set above govern the popup
        // size.
        View contentView = inflater.inflate(R.layout.popup_timer, null, false);

        // Each lookup records its id first, so the first missing view can be reported by name
        int id;
        // Breaking out of this block skips the return and reaches the throw below with the id of
        // the failed lookup.
        lookup:
        {
            id = R.id.cb_timer;
            CheckBox checkBox = ViewBindings.findChildViewById(contentView, id);
            if (checkBox == null) {
                break lookup;
            }
            id = R.id.check_row;
            LinearLayout firstRow = ViewBindings.findChildViewById(contentView, id);
            if (firstRow == null) {
                break lookup;
            }
            id = R.id.content_layout;
            ConstraintLayout innerLayout = ViewBindings.findChildViewById(contentView, id);
            if (innerLayout == null) {
                break lookup;
            }
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(contentView, id);
            if (divider == null) {
                break lookup;
            }
            id = R.id.picker_row;
            LinearLayout secondRow = ViewBindings.findChildViewById(contentView, id);
            if (secondRow == null) {
                break lookup;
            }
            id = R.id.tv_cancel;
            TextView firstText = ViewBindings.findChildViewById(contentView, id);
            if (firstText == null) {
                break lookup;
            }
            id = R.id.tv_confirm;
            TextView secondText = ViewBindings.findChildViewById(contentView, id);
            if (secondText == null) {
                break lookup;
            }
            id = R.id.tv_hour;
            TextView thirdText = ViewBindings.findChildViewById(contentView, id);
            if (thirdText == null) {
                break lookup;
            }
            id = R.id.tv_minute;
            TextView fourthText = ViewBindings.findChildViewById(contentView, id);
            if (fourthText == null) {
                break lookup;
            }
            id = R.id.tv_title;
            TextView fifthText = ViewBindings.findChildViewById(contentView, id);
            if (fifthText == null) {
                break lookup;
            }
            id = R.id.tv_toggle;
            TextView sixthText = ViewBindings.findChildViewById(contentView, id);
            if (sixthText == null) {
                break lookup;
            }
            id = R.id.wp_hour;
            WheelPicker firstPicker = ViewBindings.findChildViewById(contentView, id);
            if (firstPicker == null) {
                break lookup;
            }
            id = R.id.wp_minute;
            WheelPicker secondPicker = ViewBindings.findChildViewById(contentView, id);
            if (secondPicker == null) {
                break lookup;
            }

            // The root is cast to ConstraintLayout, so the layout's root must be of that type or
            // this throws ClassCastException.
            binding = new TimerPopupBinding((ConstraintLayout) contentView, checkBox, firstRow, innerLayout,
                    divider, secondRow, firstText, secondText, thirdText, fourthText, fifthText, sixthText,
                    firstPicker, secondPicker);
            // Content is set only after every view is found, so a failed lookup throws before the
            // window gets any content.
            setContentView(contentView);

            List<Integer> minutes = new ArrayList<>();
            // The minute wheel gets 0 to 59 and the hour wheel 0 to 23; onClick reads the picked
            // values back as ints from these lists.
            for (int i = 0; i < 60; i++) {
                minutes.add(i);
            }
            binding.minutePicker.setData(minutes);
            List<Integer> hours = new ArrayList<>();
            for (int i = 0; i < 24; i++) {
                hours.add(i);
            }
            binding.hourPicker.setData(hours);

            // The checkbox starts from the saved flag, defaulting to off when nothing is stored.
            boolean enable = store.decodeBool("timer_enable", false);
            binding.timerCheckBox.setChecked(enable);

            // Runs the UiRunnable on the main thread 100 ms after construction, once the binding
            // and wheel data are in place.
            new Handler(Looper.getMainLooper()).postDelayed(new UiRunnable(this), 100);

            // All four clickable views route to onClick below, which tells them apart by identity.
            binding.timerCheckBox.setOnClickListener(this);
            binding.toggleText.setOnClickListener(this);
            binding.cancelText.setOnClickListener(this);
            binding.confirmText.setOnClickListener(this);
            return;
        }
        // getResourceName turns the numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(contentView.getResources().getResourceName(id)));
    }

    @Override
    public void onClick(View v) {
        if (v == binding.toggleText) {
            // The label only flips the checkbox; nothing is stored until confirm.
            binding.timerCheckBox.setChecked(!binding.timerCheckBox.isChecked());
        } else if (v == binding.cancelText) {
            // Cancel dismisses without writing to the store or calling the confirm listener.
            dismiss();
        } else if (v == binding.confirmText) {
            boolean next = true;

            if (binding.timerCheckBox.isChecked()) {
                int checkedPos = binding.hourPicker.getCurrentItemPosition();
                // The cast relies on the Integer lists set in the constructor, since getData
                // returns the list untyped.
                int hour = (int) binding.hourPicker.getData().get(checkedPos);
                checkedPos = binding.minutePicker.getCurrentItemPosition();
                int minute = (int) binding.minutePicker.getData().get(checkedPos);

                // Total in minutes; for example 1 hour and 30 minutes gives 90.
                int duration = hour * 60 + minute;
                // Zero minutes is rejected with a toast, nothing is written and the popup stays
                // open.
                if (duration == 0) {
                    Context context = getContentView().getContext();
                    Toast.makeText(context, R.string.timer_zero, Toast.LENGTH_SHORT).show();
                    next = false;
                }
                else {
                    // Because zero is handled above, only a one-minute duration stores ip_type 0;
                    // anything longer, such as 90, stores 1.
                    if (duration <= 1) {
                        store.encode("ip_type", 0);
                    } else {
                        store.encode("ip_type", 1);
                    }
                    store.encode("timer_enable", true);
                    store.encode("duration", duration);
                }
            }
            else {
                // Turning the timer off leaves the stored duration and ip_type as they were and
                // only clears the flag.
                store.encode("timer_enable", false);
            }

            // Dismiss runs before the listener, so the listener runs with the popup already
            // closed.
            if (next) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        }
    }
}
