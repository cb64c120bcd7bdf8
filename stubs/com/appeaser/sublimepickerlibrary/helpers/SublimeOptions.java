// Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary), which no registry here serves:
// only the members the app calls. The options a picker opens with. The picker to show and the
// recurrence option are kept as ints (the enum's ordinal + 1, 0 for none), as the app reads them.
package com.appeaser.sublimepickerlibrary.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class SublimeOptions implements Parcelable {

    public enum Picker {
        DATE_PICKER,
        TIME_PICKER,
        REPEAT_OPTION_PICKER,
        INVALID
    }

    public static final int ACTIVATE_DATE_PICKER = 1;
    public static final int ACTIVATE_TIME_PICKER = 2;

    public int mDisplayOptions = ACTIVATE_DATE_PICKER | ACTIVATE_TIME_PICKER;
    public int mPickerToShow = Picker.DATE_PICKER.ordinal() + 1;
    public boolean mAnimateLayoutChanges;
    public boolean mCanPickDateRange;
    public int mStartYear = -1;
    public int mStartMonth = -1;
    public int mStartDayOfMonth = -1;
    public int mEndYear = -1;
    public int mEndMonth = -1;
    public int mEndDayOfMonth = -1;
    public long mMinDate = Long.MIN_VALUE;
    public long mMaxDate = Long.MIN_VALUE;
    public int mHourOfDay = -1;
    public int mMinute = -1;
    public boolean mIs24HourView;
    public int mRecurrenceOption;
    public String mRecurrenceRule = "";

    public SublimeOptions() {
    }

    public SublimeOptions setPickerToShow(Picker picker) {
        mPickerToShow = picker.ordinal() + 1;
        return this;
    }

    /** A sum of the ACTIVATE_* flags. */
    public SublimeOptions setDisplayOptions(int displayOptions) {
        // The flags are stored unchecked in this stub, while the library's setDisplayOptions
        // throws IllegalArgumentException for display options it does not accept.
        mDisplayOptions = displayOptions;
        return this;
    }

    public SublimeOptions setCanPickDateRange(boolean canPickDateRange) {
        mCanPickDateRange = canPickDateRange;
        return this;
    }

    public SublimeOptions setTimeParams(int hourOfDay, int minute, boolean is24HourView) {
        mHourOfDay = hourOfDay;
        mMinute = minute;
        mIs24HourView = is24HourView;
        return this;
    }

    public SublimeOptions setDateParams(int startYear, int startMonth, int startDayOfMonth,
                                        int endYear, int endMonth, int endDayOfMonth) {
        mStartYear = startYear;
        mStartMonth = startMonth;
        mStartDayOfMonth = startDayOfMonth;
        mEndYear = endYear;
        mEndMonth = endMonth;
        mEndDayOfMonth = endDayOfMonth;
        return this;
    }

    /** {hour of day, minute}; the current time where none was set. */
    public int[] getTimeParams() {
        if (mHourOfDay == -1 || mMinute == -1) {
            Calendar now = Calendar.getInstance();
            mHourOfDay = now.get(Calendar.HOUR_OF_DAY);
            mMinute = now.get(Calendar.MINUTE);
        }
        return new int[] {mHourOfDay, mMinute};
    }

    public class InvalidOptionsException extends RuntimeException {
        public InvalidOptionsException(String message) {
            super(message);
        }
    }

    protected SublimeOptions(Parcel in) {
        mDisplayOptions = in.readInt();
        mPickerToShow = in.readInt();
        mAnimateLayoutChanges = in.readInt() != 0;
        mCanPickDateRange = in.readInt() != 0;
        mStartYear = in.readInt();
        mStartMonth = in.readInt();
        mStartDayOfMonth = in.readInt();
        mEndYear = in.readInt();
        mEndMonth = in.readInt();
        mEndDayOfMonth = in.readInt();
        mMinDate = in.readLong();
        mMaxDate = in.readLong();
        mHourOfDay = in.readInt();
        mMinute = in.readInt();
        mIs24HourView = in.readInt() != 0;
        mRecurrenceOption = in.readInt();
        mRecurrenceRule = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mDisplayOptions);
        dest.writeInt(mPickerToShow);
        dest.writeInt(mAnimateLayoutChanges ? 1 : 0);
        dest.writeInt(mCanPickDateRange ? 1 : 0);
        dest.writeInt(mStartYear);
        dest.writeInt(mStartMonth);
        dest.writeInt(mStartDayOfMonth);
        dest.writeInt(mEndYear);
        dest.writeInt(mEndMonth);
        dest.writeInt(mEndDayOfMonth);
        dest.writeLong(mMinDate);
        dest.writeLong(mMaxDate);
        dest.writeInt(mHourOfDay);
        dest.writeInt(mMinute);
        dest.writeInt(mIs24HourView ? 1 : 0);
        dest.writeInt(mRecurrenceOption);
        dest.writeString(mRecurrenceRule);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SublimeOptions> CREATOR = new Creator<SublimeOptions>() {
        @Override
        public SublimeOptions createFromParcel(Parcel in) {
            return new SublimeOptions(in);
        }

        @Override
        public SublimeOptions[] newArray(int size) {
            return new SublimeOptions[size];
        }
    };
}
