/*
 * Holds the views of the timer popup as they are passed to its constructor. These are a check box
 * row, a content area, a picker row with two WheelPicker wheels and their texts, a divider, a
 * title and toggle text, and cancel and confirm texts. It looks nothing up itself, so every view
 * must come from the same inflated popup.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aigestudio.wheelpicker.WheelPicker;

/** The views of the timer popup, layout 0x7f0c0069, as TimerPopup finds them. */
public final class TimerPopupBinding {
    public final ConstraintLayout rootView;
    public final CheckBox timerCheckBox;
    public final LinearLayout checkRow;
    public final ConstraintLayout contentLayout;
    public final View divider;
    public final LinearLayout pickerRow;
    public final TextView cancelText;
    public final TextView confirmText;
    public final TextView hourText;
    public final TextView minuteText;
    public final TextView titleText;
    public final TextView toggleText;
    public final WheelPicker hourPicker;
    public final WheelPicker minutePicker;

    /**
     * Every view arrives ready-made from the caller; nothing is checked here, so a null passed in
     * stays null.
     */
    public TimerPopupBinding(ConstraintLayout rootView, CheckBox timerCheckBox, LinearLayout checkRow,
            ConstraintLayout contentLayout, View divider, LinearLayout pickerRow, TextView cancelText,
            TextView confirmText, TextView hourText, TextView minuteText, TextView titleText, TextView toggleText,
            WheelPicker hourPicker, WheelPicker minutePicker) {
        this.rootView = rootView;
        this.timerCheckBox = timerCheckBox;
        this.checkRow = checkRow;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.pickerRow = pickerRow;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.hourText = hourText;
        this.minuteText = minuteText;
        this.titleText = titleText;
        this.toggleText = toggleText;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
    }

    public ConstraintLayout getRoot() {
        // This is the outer ConstraintLayout, not contentLayout, which sits inside the popup.
        return rootView;
    }
}
