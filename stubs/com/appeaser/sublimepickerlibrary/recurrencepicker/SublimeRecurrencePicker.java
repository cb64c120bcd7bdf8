// Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary): the list of repeat options; the
// last, Custom, opens the rule form. The option is kept as an int (ordinal + 1), as the app sets it.
package com.appeaser.sublimepickerlibrary.recurrencepicker;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SublimeRecurrencePicker extends FrameLayout {

    public enum RecurrenceOption {
        DOES_NOT_REPEAT,
        DAILY,
        WEEKLY,
        MONTHLY,
        YEARLY,
        CUSTOM
    }

    public interface OnRepeatOptionSetListener {
        void onRepeatOptionSet(RecurrenceOption option, String recurrenceRule);
    }

    public OnRepeatOptionSetListener mCallback;
    public String mRecurrenceRule;
    public long mCurrentlyChosenTime;
    public int mCurrentRecurrenceOption;
    public final RecurrenceOptionCreator mRecurrenceOptionCreator;
    public final RecurrenceOptionCreator.OnRecurrenceSetListener mOnRecurrenceSetListener;
    private final LinearLayout options;

    public SublimeRecurrencePicker(Context context) {
        super(context);
        mRecurrenceOptionCreator = new RecurrenceOptionCreator(context);
        options = new LinearLayout(context);
        options.setOrientation(LinearLayout.VERTICAL);
        for (RecurrenceOption option : RecurrenceOption.values()) {
            TextView item = new TextView(context);
            item.setText(option.name().replace('_', ' '));
            item.setOnClickListener(v -> {
                if (option == RecurrenceOption.CUSTOM) {
                    options.setVisibility(GONE);
                    // The creator's own form stays hidden until its showRecurrencePicker is
                    // called, so this alone shows an empty view.
                    mRecurrenceOptionCreator.setVisibility(VISIBLE);
                    return;
                }
                mCurrentRecurrenceOption = option.ordinal() + 1;
                mRecurrenceRule = option == RecurrenceOption.DOES_NOT_REPEAT ? null : "FREQ=" + option.name();
                if (mCallback != null) mCallback.onRepeatOptionSet(option, mRecurrenceRule);
            });
            options.addView(item);
        }
        addView(options);
        mRecurrenceOptionCreator.setVisibility(GONE);
        addView(mRecurrenceOptionCreator);
        // Nothing here makes this the creator's mRecurrenceSetListener, so Done reaches it only
        // once that field is set.
        mOnRecurrenceSetListener = rrule -> {
            mRecurrenceRule = rrule;
            mCurrentRecurrenceOption = RecurrenceOption.CUSTOM.ordinal() + 1;
            mRecurrenceOptionCreator.setVisibility(GONE);
            options.setVisibility(VISIBLE);
            if (mCallback != null) mCallback.onRepeatOptionSet(RecurrenceOption.CUSTOM, rrule);
        };
    }
}
