// Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary), which no registry here serves:
// only the members the app calls. A date picker and a time picker (one shown at a time, a button
// switching them), a repeat-options picker, and OK/Cancel. OK hands the listener what the user
// picked. The app's DateTimePickerFragment sets the fields up from SublimeOptions; the current
// picker is an int: 1 date, 2 time, 3 repeat options, 4 none.
package com.appeaser.sublimepickerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.appeaser.sublimepickerlibrary.common.ButtonLayout;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.datepicker.SublimeDatePicker;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.appeaser.sublimepickerlibrary.timepicker.SublimeTimePicker;

/**
 * Lays out the date picker, the time picker (each followed by its own repeat-options button) and
 * the button row in one vertical holder, with the repeat picker as a sibling, and updateDisplay
 * shows only the picker that mCurrentPicker names. The repeat button saves the current picker in
 * mHiddenPicker, and a picked option switches back to it. OK passes mListener a null date when the
 * date picker is off, or -1 hour and minute when the time picker is off. The constructor neither
 * calls updateDisplay nor wires the buttons, so the caller must do both and set mListener before
 * OK or Cancel is pressed.
 */
public class SublimePicker extends FrameLayout implements SublimeDatePicker.OnDateChangedListener,
        SublimeDatePicker.DatePickerValidationCallback, SublimeTimePicker.TimePickerValidationCallback {

    public SublimeOptions mOptions;
    public SublimeListenerAdapter mListener;
    public boolean mDatePickerEnabled;
    public boolean mTimePickerEnabled;
    public boolean mRecurrencePickerEnabled;
    public LinearLayout llMainContentHolder;
    public SublimeDatePicker mDatePicker;
    public SublimeTimePicker mTimePicker;
    public ImageView ivRecurrenceOptionsDP;
    public ImageView ivRecurrenceOptionsTP;
    public ButtonLayout mButtonLayout;
    public SublimeRecurrencePicker mSublimeRecurrencePicker;
    public int mCurrentRecurrenceOption = SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT.ordinal() + 1;
    public String mRecurrenceRule = "";
    public int mCurrentPicker = 1;
    public int mHiddenPicker = 4;

    public final ButtonLayout.Callback mButtonLayoutCallback = new ButtonLayout.Callback() {
        @Override
        public void onOkay() {
            SelectedDate date = mDatePickerEnabled ? mDatePicker.getSelectedDate() : null;
            int hour = mTimePickerEnabled ? mTimePicker.getCurrentHour() : -1;
            int minute = mTimePickerEnabled ? mTimePicker.getCurrentMinute() : -1;
            SublimeRecurrencePicker.RecurrenceOption option =
                    SublimeRecurrencePicker.RecurrenceOption.values()[Math.max(mCurrentRecurrenceOption, 1) - 1];
            mListener.onDateTimeRecurrenceSet(SublimePicker.this, date, hour, minute, option, mRecurrenceRule);
        }

        @Override
        public void onCancel() {
            mListener.onCancelled();
        }

        @Override
        public void onSwitch() {
            mCurrentPicker = mCurrentPicker == 1 ? 2 : 1;
            updateDisplay();
        }
    };

    /** A repeat option was picked: keep it and go back to the picker the options were opened from. */
    public final SublimeRecurrencePicker.OnRepeatOptionSetListener mRepeatOptionSetListener = (option, rule) -> {
        mCurrentRecurrenceOption = option.ordinal() + 1;
        mRecurrenceRule = rule == null ? "" : rule;
        if (mHiddenPicker != 4) {
            mCurrentPicker = mHiddenPicker;
            mHiddenPicker = 4;
        }
        updateDisplay();
    };

    private boolean dateValid = true;
    private boolean timeValid = true;

    public SublimePicker(Context context) {
        this(context, null);
    }

    public SublimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        llMainContentHolder = new LinearLayout(context);
        llMainContentHolder.setOrientation(LinearLayout.VERTICAL);
        mDatePicker = new SublimeDatePicker(context);
        mTimePicker = new SublimeTimePicker(context);
        ivRecurrenceOptionsDP = recurrenceButton(context);
        ivRecurrenceOptionsTP = recurrenceButton(context);
        mButtonLayout = new ButtonLayout(context);
        llMainContentHolder.addView(mDatePicker);
        llMainContentHolder.addView(ivRecurrenceOptionsDP);
        llMainContentHolder.addView(mTimePicker);
        llMainContentHolder.addView(ivRecurrenceOptionsTP);
        llMainContentHolder.addView(mButtonLayout);
        addView(llMainContentHolder);
        mSublimeRecurrencePicker = new SublimeRecurrencePicker(context);
        addView(mSublimeRecurrencePicker);
    }

    private ImageView recurrenceButton(Context context) {
        ImageView button = new ImageView(context);
        button.setImageResource(android.R.drawable.ic_menu_my_calendar);
        button.setOnClickListener(v -> {
            mHiddenPicker = mCurrentPicker;
            mCurrentPicker = 3;
            updateDisplay();
        });
        return button;
    }

    /** Shows the current picker and hides the others. */
    public void updateDisplay() {
        boolean repeat = mCurrentPicker == 3;
        if (llMainContentHolder != null) llMainContentHolder.setVisibility(repeat ? View.GONE : View.VISIBLE);
        if (mSublimeRecurrencePicker != null) mSublimeRecurrencePicker.setVisibility(repeat ? View.VISIBLE : View.GONE);
        if (mDatePicker != null) {
            mDatePicker.setVisibility(mCurrentPicker == 1 ? View.VISIBLE : View.GONE);
            ivRecurrenceOptionsDP.setVisibility(mCurrentPicker == 1 && mRecurrencePickerEnabled ? View.VISIBLE : View.GONE);
        }
        if (mTimePicker != null) {
            mTimePicker.setVisibility(mCurrentPicker == 2 ? View.VISIBLE : View.GONE);
            ivRecurrenceOptionsTP.setVisibility(mCurrentPicker == 2 && mRecurrencePickerEnabled ? View.VISIBLE : View.GONE);
        }
        if (mButtonLayout != null) {
            mButtonLayout.updateSwitcherText(mCurrentPicker == 1 ? "Time" : "Date");
        }
    }

    @Override
    public void onDateChanged(SublimeDatePicker view, SelectedDate selectedDate) {
        if (mSublimeRecurrencePicker != null) {
            mSublimeRecurrencePicker.mCurrentlyChosenTime = selectedDate.getStartDate().getTimeInMillis();
        }
    }

    @Override
    public void onDatePickerValidation(boolean valid) {
        dateValid = valid;
        if (mButtonLayout != null) mButtonLayout.setOkayEnabled(dateValid && timeValid);
    }

    @Override
    public void onTimePickerValidation(boolean valid) {
        timeValid = valid;
        if (mButtonLayout != null) mButtonLayout.setOkayEnabled(dateValid && timeValid);
    }
}
