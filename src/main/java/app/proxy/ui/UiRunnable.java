/*
 * Runnable posted to the UI thread. Types 0 and 1 both refresh a RecyclerView adapter. The
 * TimerPopup form, type 2, sets the hour and minute pickers from the stored duration.
 */
package app.proxy.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.timer.TimerPopup;

public final class UiRunnable implements Runnable {
    public final Object target;
    public final int type;

    public UiRunnable(RecyclerView.Adapter target, int type) {
        this.type = type;
        this.target = target;
    }

    public UiRunnable(TimerPopup target) {
        type = 2;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ((RecyclerView.Adapter) target).notifyDataSetChanged();
                break;
            case 1:
                ((RecyclerView.Adapter) target).notifyDataSetChanged();
                break;
            default: {
                TimerPopup popup = (TimerPopup) target;
                // the stored duration is in minutes
                long duration = popup.store.getLong("duration", 0L);
                // Hours wrap at 24: 150 minutes gives hours 2 and minutes 30, while 1500 minutes
                // gives 25 % 24 = 1 hour and 0 minutes.
                int hours = (int) (duration / 60L) % 24;
                int minutes = (int) (duration % 60L);
                popup.binding.hourPicker.setSelectedItemPosition(hours, false);
                popup.binding.minutePicker.setSelectedItemPosition(minutes, false);
                break;
            }
        }
    }
}
