// Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary): the time part of the picker,
// a plain android TimePicker.
package com.appeaser.sublimepickerlibrary.timepicker;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TimePicker;

public class SublimeTimePicker extends FrameLayout {

    public interface TimePickerValidationCallback {
        void onTimePickerValidation(boolean valid);
    }

    private final TimePicker timePicker;

    public SublimeTimePicker(Context context) {
        super(context);
        timePicker = new TimePicker(context);
        addView(timePicker);
    }

    public void setCurrentHour(int hour) {
        timePicker.setHour(hour);
    }

    public void setCurrentMinute(int minute) {
        timePicker.setMinute(minute);
    }

    public int getCurrentHour() {
        return timePicker.getHour();
    }

    public int getCurrentMinute() {
        return timePicker.getMinute();
    }

    public void setIs24HourView(boolean is24HourView) {
        timePicker.setIs24HourView(is24HourView);
    }

    /** Every time of day is valid, so the callback hears so at once. */
    public void setValidationCallback(TimePickerValidationCallback callback) {
        if (callback != null) callback.onTimePickerValidation(true);
    }
}
