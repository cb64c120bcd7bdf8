/*
 * Shows a date, time and recurrence picker in a dialog and passes the chosen day and time to the
 * activity's shared PlannerViewModel. onAttach takes the view-model factory from the application's
 * component. onCreateView reads optional picker options from the arguments, checks them, and sets
 * up each enabled sub-picker directly on the inflated picker view. As its last step it obtains the
 * view model with that factory. The listener's callbacks then either dismiss the dialog, or write
 * the time to the view model and dismiss; they rely on plannerViewModel, which is set only at the
 * end of onCreateView.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.TimeFormatException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.datepicker.SublimeDatePicker;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.EventRecurrence;
import com.appeaser.sublimepickerlibrary.recurrencepicker.RecurrenceOptionCreator;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.cyrolix.bikeapp.BikeAppComponentHost;
import com.cyrolix.bikeapp.DaggerBikeAppComponent;
import com.cyrolix.bikeapp.core.utils.CalendarUtils;
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory;
import com.cyrolix.ucdublin.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class DateTimePickerFragment extends DialogFragment {

  // The picked day and time become the planned time; without a day it is today.
  public final SublimeListenerAdapter listener = new SublimeListenerAdapter() {
    @Override
    public void onCancelled() {
      dismiss();
    }

    @Override
    public void onDateTimeRecurrenceSet(SublimePicker sublimePicker, SelectedDate selectedDate,
                                        int hourOfDay, int minute,
                                        SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                        String recurrenceRule) {
      // getStartDate gives the first day of the selection, so for a date range only its start
      // counts; the recurrence option and rule passed in are ignored here.
      plannerViewModel.setTime(hourOfDay, minute,
          selectedDate != null ? selectedDate.getStartDate() : Calendar.getInstance());
      dismiss();
    }
  };

  /**
   * Assigned only at the end of onCreateView, so the listener must not fire before the view has
   * been created.
   */
  public PlannerViewModel plannerViewModel;
  public ViewModelFactory factory;

  @Override
  public void onAttach(final Context context) {
    super.onAttach(context);

    // The casts assume the application implements BikeAppComponentHost and that its component is a
    // DaggerBikeAppComponent; any other type throws ClassCastException here.
    final DaggerBikeAppComponent component =
        (DaggerBikeAppComponent) ((BikeAppComponentHost) requireActivity().getApplication()).getComponent();

    // Kept for onCreateView, which runs after onAttach and needs it to build the view model.
    factory = component.viewModelFactory();
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AlertDialogCustom);
  }

  @Nullable
  @Override
  public View onCreateView(
      final LayoutInflater inflater,
      @Nullable final ViewGroup container,
      @Nullable final Bundle savedInstanceState) {
    final SublimePicker view =
        (SublimePicker) inflater.inflate(R.layout.sublime_picker, container);

    final Bundle arguments = getArguments();
    SublimeOptions options = null;

    if (arguments != null) {
      // Options travel in the arguments under this key; with no arguments or no entry, library
      // defaults are created further down and not checked.
      options = arguments.getParcelable("SUBLIME_OPTIONS");
    }

    if (options != null) {
      // getTimeParams yields the hour at index 0 and the minute at index 1; these overwrite the
      // hour and minute fields, and the 12/24-hour mode always follows the device setting,
      // whatever the caller set.
      final int[] time = options.getTimeParams();
      final boolean is24HourView = android.text.format.DateFormat.is24HourFormat(inflater.getContext());
      options.mHourOfDay = time[0];
      options.mMinute = time[1];
      options.mIs24HourView = is24HourView;
    }

    if (listener == null) {
      throw new IllegalArgumentException("Listener cannot be null.");
    }

    // Validate the requested options: the picker to show must be set and activated
    if (options != null) {
      final int pickerToShow = options.mPickerToShow;
      // Values 0 and 4 are refused, as the exception message describes.
      if (pickerToShow == 0 || pickerToShow == 4) {
        throw options.new InvalidOptionsException(
            "The picker set using setPickerToShow(Picker) cannot be null or Picker.INVALID.");
      }
      // The picker value is turned into an ordinal: ordinal 0 needs display bit 1, ordinal 1 needs
      // bit 2 and ordinal 2 needs bit 4; any other ordinal counts as not activated and throws.
      final int pickerOrdinal = SolverVariable$Type$r8$EnumUnboxingUtility.$enumboxing$ordinal(pickerToShow);
      final boolean pickerActivated;
      if (pickerOrdinal == 0) {
        pickerActivated = (options.mDisplayOptions & 1) == 1;
      } else if (pickerOrdinal == 1) {
        pickerActivated = (options.mDisplayOptions & 2) == 2;
      } else {
        pickerActivated = pickerOrdinal == 2 && (options.mDisplayOptions & 4) == 4;
      }
      if (!pickerActivated) {
        throw options.new InvalidOptionsException(
            "The picker you have requested to show("
                + SolverVariable$Type$r8$EnumUnboxingUtility.getEnum$name$$com$appeaser$sublimepickerlibrary$helpers$SublimeOptions$Picker(options.mPickerToShow)
                + ") is not activated. Use setDisplayOptions(int) to activate it, or use an activated Picker with setPickerToShow(Picker).");
      }
    } else {
      options = new SublimeOptions();
    }

    view.mOptions = options;
    view.mListener = listener;

    // Only CHANGING transitions are enabled, so size changes of children animate; with the flag
    // off any transition is removed.
    if (options.mAnimateLayoutChanges) {
      final LayoutTransition transition = new LayoutTransition();
      transition.enableTransitionType(LayoutTransition.CHANGING);
      view.setLayoutTransition(transition);
    } else {
      view.setLayoutTransition(null);
    }

    // Display options are bit flags: 1 = date, 2 = time, 4 = recurrence
    final int displayOptions = options.mDisplayOptions;
    view.mDatePickerEnabled = (displayOptions & 1) == 1;
    view.mTimePickerEnabled = (displayOptions & 2) == 2;
    view.mRecurrencePickerEnabled = (displayOptions & 4) == 4;

    if (view.mDatePickerEnabled) {
      final SublimeDatePicker datePicker = view.mDatePicker;

      final Calendar startDate = Calendar.getInstance(Locale.getDefault());
      // A -1 in any of year, month or day means unset: today is used and written back into
      // options, so later reads of the options see real values.
      if (options.mStartYear != -1 && options.mStartMonth != -1 && options.mStartDayOfMonth != -1) {
        startDate.set(options.mStartYear, options.mStartMonth, options.mStartDayOfMonth);
      } else {
        options.mStartYear = startDate.get(Calendar.YEAR);
        options.mStartMonth = startDate.get(Calendar.MONTH);
        options.mStartDayOfMonth = startDate.get(Calendar.DAY_OF_MONTH);
      }

      final Calendar endDate = Calendar.getInstance(Locale.getDefault());
      if (options.mEndYear != -1 && options.mEndMonth != -1 && options.mEndDayOfMonth != -1) {
        endDate.set(options.mEndYear, options.mEndMonth, options.mEndDayOfMonth);
      } else {
        options.mEndYear = endDate.get(Calendar.YEAR);
        options.mEndMonth = endDate.get(Calendar.MONTH);
        options.mEndDayOfMonth = endDate.get(Calendar.DAY_OF_MONTH);
      }

      // When both start and end were unset they are both today, so the initial selection is a
      // single day.
      datePicker.init(new SelectedDate(startDate, endDate), view.mOptions.mCanPickDateRange, view);

      final long minDate = view.mOptions.mMinDate;
      final long maxDate = view.mOptions.mMaxDate;
      // Long.MIN_VALUE marks a missing bound, in which case the date picker keeps its own limit.
      if (minDate != Long.MIN_VALUE) {
        view.mDatePicker.setMinDate(minDate);
      }
      if (maxDate != Long.MIN_VALUE) {
        view.mDatePicker.setMaxDate(maxDate);
      }
      view.mDatePicker.setValidationCallback(view);
      view.ivRecurrenceOptionsDP.setVisibility(view.mRecurrencePickerEnabled ? View.VISIBLE : View.GONE);
    } else {
      // Disabled pickers are removed from the layout and their fields nulled, so later code may
      // use them only behind the matching enabled flag.
      view.llMainContentHolder.removeView(view.mDatePicker);
      view.mDatePicker = null;
    }

    if (view.mTimePickerEnabled) {
      final int[] timeParams = view.mOptions.getTimeParams();
      view.mTimePicker.setCurrentHour(timeParams[0]);
      view.mTimePicker.setCurrentMinute(timeParams[1]);
      view.mTimePicker.setIs24HourView(view.mOptions.mIs24HourView);
      view.mTimePicker.setValidationCallback(view);
      view.ivRecurrenceOptionsTP.setVisibility(view.mRecurrencePickerEnabled ? View.VISIBLE : View.GONE);
    } else {
      view.llMainContentHolder.removeView(view.mTimePicker);
      view.mTimePicker = null;
    }

    // applyOptions is told whether date and time are both enabled, along with the picker's
    // callback.
    view.mButtonLayout.applyOptions(
        view.mDatePickerEnabled && view.mTimePickerEnabled, view.mButtonLayoutCallback);

    // With neither date nor time enabled, the main holder and button layout are dropped, leaving
    // at most the recurrence picker.
    if (!view.mDatePickerEnabled && !view.mTimePickerEnabled) {
      view.removeView(view.llMainContentHolder);
      view.llMainContentHolder = null;
      view.mButtonLayout = null;
    }

    final int recurrenceOption = view.mOptions.mRecurrenceOption;
    // Recurrence option 0 is replaced by 1, and a null rule becomes empty, which the parse step
    // below treats as having no rule.
    view.mCurrentRecurrenceOption = recurrenceOption == 0 ? 1 : recurrenceOption;
    final String recurrenceRule = view.mOptions.mRecurrenceRule;
    view.mRecurrenceRule = recurrenceRule == null ? "" : recurrenceRule;

    if (view.mRecurrencePickerEnabled) {
      final Calendar startDate;
      // The recurrence start is the selected start date when the date picker exists, otherwise the
      // current moment.
      if (view.mDatePickerEnabled) {
        startDate = view.mDatePicker.getSelectedDate().getStartDate();
      } else {
        startDate = Calendar.getInstance(Locale.getDefault());
      }

      final SublimeRecurrencePicker recurrencePicker = view.mSublimeRecurrencePicker;
      final SublimeRecurrencePicker.OnRepeatOptionSetListener repeatOptionSetListener = view.mRepeatOptionSetListener;
      final int currentRecurrenceOption = view.mCurrentRecurrenceOption;
      final String rule = view.mRecurrenceRule;
      final long chosenTime = startDate.getTimeInMillis();
      // The recurrence picker's callback, rule, time and option are set directly, and its option
      // creator is then prepared with the same time.
      recurrencePicker.mCallback = repeatOptionSetListener;
      recurrencePicker.mRecurrenceRule = rule;
      recurrencePicker.mCurrentlyChosenTime = chosenTime;
      recurrencePicker.mCurrentRecurrenceOption = currentRecurrenceOption;

      final RecurrenceOptionCreator creator = recurrencePicker.mRecurrenceOptionCreator;
      final RecurrenceOptionCreator.OnRecurrenceSetListener recurrenceSetListener = recurrencePicker.mOnRecurrenceSetListener;
      creator.mRecurrence.wkst = EventRecurrence.timeDay2Day(CalendarUtils.getFirstDayOfWeek());
      creator.mRecurrenceSetListener = recurrenceSetListener;
      creator.mTime.set(chosenTime);
      if (!TextUtils.isEmpty(null)) {
        creator.mTime.timezone = null;
      }
      // normalize recomputes derived fields such as weekDay, which the next line uses to mark that
      // day in weeklyByDayOfWeek.
      creator.mTime.normalize(false);
      creator.mModel.weeklyByDayOfWeek[creator.mTime.weekDay] = true;

      // A non-empty rule is parsed into mRecurrence and copied into the model; an empty rule only
      // sets recurrenceState.
      if (!TextUtils.isEmpty(rule)) {
        creator.mModel.recurrenceState = 1;
        creator.mRecurrence.parse(rule);

        // Copy the parsed rule into the creator's model
        final EventRecurrence recurrence = creator.mRecurrence;
        final RecurrenceOptionCreator.RecurrenceModel model = creator.mModel;
        // Frequencies 4 to 7 map onto model values 0 to 3, e.g. 6 becomes 2, the value checked by
        // the monthly rules below; any other frequency throws and aborts creating the view.
        switch (recurrence.freq) {
          case 4:
            model.freq = 0;
            break;
          case 5:
            model.freq = 1;
            break;
          case 6:
            model.freq = 2;
            break;
          case 7:
            model.freq = 3;
            break;
          default:
            throw new IllegalStateException("freq=" + recurrence.freq);
        }

        // A zero or negative interval keeps the model's current interval.
        if (recurrence.interval > 0) {
          model.interval = recurrence.interval;
        }

        // A positive count switches the end mode to 2.
        model.endCount = recurrence.count;
        if (model.endCount > 0) {
          model.end = 2;
        }

        // An until value switches the end mode to 1; if it parses while a count already chose mode
        // 2, the rule has both ends and throws. An unparsable until leaves endDate null, which the
        // default end step below fills again.
        if (!TextUtils.isEmpty(recurrence.until)) {
          if (model.endDate == null) {
            model.endDate = new Time();
          }
          try {
            model.endDate.parse(recurrence.until);
          } catch (TimeFormatException e) {
            model.endDate = null;
          }
          if (model.end == 2 && model.endDate != null) {
            throw new IllegalStateException("freq=" + recurrence.freq);
          }
          model.end = 1;
        }

        // All weekday flags are cleared first, including the one marked from mTime, so only the
        // rule's days stay set.
        Arrays.fill(model.weeklyByDayOfWeek, false);
        if (recurrence.bydayCount > 0) {
          int nthDayOfWeekCount = 0;
          for (int index = 0; index < recurrence.bydayCount; index++) {
            final int day = recurrence.byday[index];
            final int dayIndex;
            // Each byday constant maps to an index 0 to 6 in weeklyByDayOfWeek; any other value
            // throws.
            switch (day) {
              case 65536:
                dayIndex = 0;
                break;
              case 131072:
                dayIndex = 1;
                break;
              case 262144:
                dayIndex = 2;
                break;
              case 524288:
                dayIndex = 3;
                break;
              case 1048576:
                dayIndex = 4;
                break;
              case 2097152:
                dayIndex = 5;
                break;
              case 4194304:
                dayIndex = 6;
                break;
              default:
                throw new RuntimeException("bad day of week: " + day);
            }
            model.weeklyByDayOfWeek[dayIndex] = true;

            // For model frequency 2, a day with a supported nth number fills the monthly
            // by-weekday fields and sets monthlyRepeat to 1; after the loop exactly one such day
            // must have been found.
            if (model.freq == 2
                && RecurrenceOptionCreator.isSupportedMonthlyByNthDayOfWeek(recurrence.bydayNum[index])) {
              model.monthlyByDayOfWeek = dayIndex;
              model.monthlyByNthDayOfWeek = recurrence.bydayNum[index];
              model.monthlyRepeat = 1;
              nthDayOfWeekCount++;
            }
          }

          if (model.freq == 2) {
            if (recurrence.bydayCount != 1) {
              throw new IllegalStateException("Can handle only 1 byDayOfWeek in monthly");
            }
            if (nthDayOfWeekCount != 1) {
              throw new IllegalStateException("Didn't specify which nth day of week to repeat for a monthly");
            }
          }
        }

        // A single month day sets monthlyRepeat to 0, but only if no nth weekday already set it to
        // 1; more than one month day throws.
        if (model.freq == 2) {
          if (recurrence.bymonthdayCount == 1) {
            if (model.monthlyRepeat == 1) {
              throw new IllegalStateException("Can handle only by monthday or by nth day of week, not both");
            }
            model.monthlyByMonthDay = recurrence.bymonthday[0];
            model.monthlyRepeat = 0;
          } else if (recurrence.bymonthdayCount > 1) {
            throw new IllegalStateException("Can handle only one bymonthday");
          }
        }

        // With no byday entries, mTime's weekday, cleared by the fill above, is marked again.
        if (creator.mRecurrence.bydayCount == 0) {
          creator.mModel.weeklyByDayOfWeek[creator.mTime.weekDay] = true;
        }
      } else {
        creator.mModel.recurrenceState = 1;
      }

      // Default end date depends on the repeat frequency
      final RecurrenceOptionCreator.RecurrenceModel recurrenceModel = creator.mModel;
      // Used only when no until date was parsed: the end starts at mTime and moves forward by
      // frequency, e.g. model frequency 2 adds three months. normalize then rolls an overflowing
      // month into the next year, so month 11 plus 1 becomes month 0 of the following year.
      if (recurrenceModel.endDate == null) {
        recurrenceModel.endDate = new Time(creator.mTime);
        switch (recurrenceModel.freq) {
          case 0:
          case 1:
            recurrenceModel.endDate.month++;
            break;
          case 2:
            recurrenceModel.endDate.month += 3;
            break;
          case 3:
            recurrenceModel.endDate.year += 3;
            break;
          default:
            break;
        }
        recurrenceModel.endDate.normalize(false);
      }

      // These calls run last so the creator's controls are updated from the fully filled model
      // before it is shown.
      creator.togglePickerOptions();
      creator.updateDialog();
      creator.showRecurrencePicker();
    } else {
      view.removeView(view.mSublimeRecurrencePicker);
      view.mSublimeRecurrencePicker = null;
    }

    // The requested picker becomes the current one, and 4, the value refused for pickerToShow
    // above, is stored as the hidden one before updateDisplay applies the state.
    view.mCurrentPicker = view.mOptions.mPickerToShow;
    view.mHiddenPicker = 4;
    view.updateDisplay();

    // Obtain the activity-scoped view model, creating it with the injected factory if missing
    final ComponentActivity activity = requireActivity();
    final ViewModelFactory viewModelFactory = this.factory;
    // An instance already stored in the activity is reused, so the dialog shares its
    // PlannerViewModel with the activity's other users.
    plannerViewModel = new ViewModelProvider(activity, viewModelFactory).get(PlannerViewModel.class);

    return view;
  }
}
