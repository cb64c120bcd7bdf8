// Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary): the date part of the picker,
// a plain android DatePicker. It picks one day; a range handed to init is kept until the user
// picks a day.
package com.appeaser.sublimepickerlibrary.datepicker;

import android.content.Context;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import java.util.Calendar;

public class SublimeDatePicker extends FrameLayout {

    public interface OnDateChangedListener {
        void onDateChanged(SublimeDatePicker view, SelectedDate selectedDate);
    }

    public interface DatePickerValidationCallback {
        void onDatePickerValidation(boolean valid);
    }

    private final DatePicker datePicker;
    private SelectedDate selectedDate;
    private DatePickerValidationCallback validationCallback;

    public SublimeDatePicker(Context context) {
        super(context);
        datePicker = new DatePicker(context);
        addView(datePicker);
    }

    public void init(SelectedDate selectedDate, boolean canPickRange, OnDateChangedListener listener) {
        this.selectedDate = selectedDate;
        Calendar start = selectedDate.getStartDate();
        datePicker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH),
                (view, year, month, dayOfMonth) -> {
                    this.selectedDate = null;
                    SelectedDate picked = getSelectedDate();
                    if (listener != null) listener.onDateChanged(this, picked);
                    if (validationCallback != null) validationCallback.onDatePickerValidation(true);
                });
    }

    public void setMinDate(long minDate) {
        datePicker.setMinDate(minDate);
    }

    public void setMaxDate(long maxDate) {
        datePicker.setMaxDate(maxDate);
    }

    public void setValidationCallback(DatePickerValidationCallback callback) {
        validationCallback = callback;
    }

    /** The range given to init while the user has not picked; else the picked day. */
    public SelectedDate getSelectedDate() {
        if (selectedDate != null) return selectedDate;
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        return new SelectedDate(day, (Calendar) day.clone());
    }
}
