// Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary): what a picker reports when the
// user confirms or cancels. Both do nothing unless overridden.
package com.appeaser.sublimepickerlibrary.helpers;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

public abstract class SublimeListenerAdapter {

    public void onCancelled() {
    }

    /**
     * The user's choice: the date (null when the date picker is off), the time (-1 when the time
     * picker is off) and the recurrence with its rule.
     */
    public void onDateTimeRecurrenceSet(SublimePicker sublimePicker, SelectedDate selectedDate,
                                        int hourOfDay, int minute,
                                        SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                        String recurrenceRule) {
    }
}
