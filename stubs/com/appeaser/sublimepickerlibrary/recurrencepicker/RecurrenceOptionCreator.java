// Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary): the form for a custom repeat
// rule. Its model holds the choice (frequency daily/weekly/monthly/yearly = 0..3, interval, days,
// end); Done hands the rule made from it to the listener.
package com.appeaser.sublimepickerlibrary.recurrencepicker;

import android.content.Context;
import android.text.format.Time;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RecurrenceOptionCreator extends FrameLayout {

    public interface OnRecurrenceSetListener {
        void onRecurrenceSet(String rrule);
    }

    public static class RecurrenceModel {
        /** 0 no repeat, 1 repeat. */
        public int recurrenceState;
        public int freq = 1;
        public int interval = 1;
        /** 0 never, 1 on endDate, 2 after endCount times. */
        public int end;
        public Time endDate;
        public int endCount = 5;
        public boolean[] weeklyByDayOfWeek = new boolean[7];
        /** 0 on a day of the month, 1 on the nth weekday. */
        public int monthlyRepeat;
        public int monthlyByMonthDay;
        public int monthlyByDayOfWeek;
        public int monthlyByNthDayOfWeek;
    }

    private static final String[] FREQ_NAMES = {"Daily", "Weekly", "Monthly", "Yearly"};

    public EventRecurrence mRecurrence = new EventRecurrence();
    public OnRecurrenceSetListener mRecurrenceSetListener;
    public Time mTime = new Time();
    public RecurrenceModel mModel = new RecurrenceModel();
    private final LinearLayout form;
    private final TextView summary;
    private final Button[] freqButtons = new Button[4];

    /**
     * The form has only a summary, the four frequency buttons and Done; unlike SublimePicker's, it
     * has no controls for interval, weekdays, month repeat or end, so only mModel's fields set
     * those.
     */
    public RecurrenceOptionCreator(Context context) {
        super(context);
        form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        summary = new TextView(context);
        form.addView(summary);
        LinearLayout freqRow = new LinearLayout(context);
        for (int i = 0; i < freqButtons.length; i++) {
            final int freq = i;
            freqButtons[i] = new Button(context);
            freqButtons[i].setText(FREQ_NAMES[i]);
            freqButtons[i].setOnClickListener(v -> {
                mModel.freq = freq;
                updateDialog();
            });
            freqRow.addView(freqButtons[i]);
        }
        form.addView(freqRow);
        Button done = new Button(context);
        done.setText(android.R.string.ok);
        // Done sends toRule() even when the model does not repeat, where SublimePicker sends null,
        // and it leaves mRecurrence unchanged.
        done.setOnClickListener(v -> {
            if (mRecurrenceSetListener != null) mRecurrenceSetListener.onRecurrenceSet(toRule());
        });
        form.addView(done);
        form.setVisibility(GONE);
        addView(form);
    }

    /** 1st to 5th, or -1 for the last, weekday of a month. */
    public static boolean isSupportedMonthlyByNthDayOfWeek(int num) {
        return (num > 0 && num <= 5) || num == -1;
    }

    /** The form's choices can be changed only while the model repeats. */
    public void togglePickerOptions() {
        // Only the frequency buttons follow recurrenceState here, while SublimePicker toggles all
        // its controls.
        for (Button button : freqButtons) {
            button.setEnabled(mModel.recurrenceState == 1);
        }
    }

    /** Shows the model's rule. */
    public void updateDialog() {
        summary.setText(mModel.recurrenceState == 1 ? toRule() : "");
    }

    public void showRecurrencePicker() {
        form.setVisibility(VISIBLE);
    }

    /** The model as a rule. */
    public String toRule() {
        EventRecurrence rule = new EventRecurrence();
        rule.freq = mModel.freq + EventRecurrence.DAILY;
        rule.interval = mModel.interval;
        rule.wkst = mRecurrence.wkst;
        if (mModel.freq == 1) {
            int days = 0;
            for (boolean on : mModel.weeklyByDayOfWeek) days += on ? 1 : 0;
            rule.byday = new int[days];
            rule.bydayNum = new int[days];
            for (int day = 0; day < 7; day++) {
                if (mModel.weeklyByDayOfWeek[day]) rule.byday[rule.bydayCount++] = EventRecurrence.timeDay2Day(day);
            }
        } else if (mModel.freq == 2) {
            if (mModel.monthlyRepeat == 1) {
                rule.byday = new int[] {EventRecurrence.timeDay2Day(mModel.monthlyByDayOfWeek)};
                rule.bydayNum = new int[] {mModel.monthlyByNthDayOfWeek};
                rule.bydayCount = 1;
            } else if (mModel.monthlyByMonthDay > 0) {
                rule.bymonthday = new int[] {mModel.monthlyByMonthDay};
                rule.bymonthdayCount = 1;
            }
        }
        if (mModel.end == 1 && mModel.endDate != null) {
            rule.until = mModel.endDate.format2445();
        } else if (mModel.end == 2) {
            rule.count = mModel.endCount;
        }
        return rule.toString();
    }
}
