/*
 * Decides when to show a chained in-app feedback flow and shows it: a satisfaction question, then
 * either a rating request or a feedback request. The flow's state is a SmartFeedbackStatus kept
 * through FeedbackPreferences. Two more values sit beside it: the epoch day the last dialog
 * appeared and the app-start count needed before the next one. checkSmartFeedback feeds the stored
 * status to showSmartFeedback, which waits, shows a dialog, or returns false. showDialog records
 * fresh timing and wires buttons to SmartFeedbackClickListener, which saves the chosen status and
 * calls showSmartFeedback again.
 */
package com.cyrolix.bikeapp.ui.user

import android.content.Context

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyrolix.bikeapp.core.utils.EnumParser
import com.cyrolix.bikeapp.ops.OptionalUpdateDownloadListener
import com.cyrolix.bikeapp.ops.feedback.SmartFeedbackStatus
import com.cyrolix.bikeapp.preferences.FeedbackPreferences
import com.cyrolix.bikeapp.preferences.UserStatsPreferences
import com.cyrolix.ucdublin.R

import java.util.concurrent.TimeUnit

import timber.log.Timber

class SmartFeedbackDialogs(
  val context: Context,
  val feedbackPreferences: FeedbackPreferences,
  val statsPreferences: UserStatsPreferences,
) {
  /**
   * Returns true if a dialog was shown. BEFORE_SATISFIED is passed as the fallback for the stored
   * string.
   */
  fun checkSmartFeedback(): Boolean {
    val status =
      EnumParser.parse(
        feedbackPreferences.preferences.getString(KEY_STATUS, null),
        SmartFeedbackStatus.BEFORE_SATISFIED,
      )
    Timber.d("read feedback status  -- %s", status)
    return showSmartFeedback(status)
  }

  /**
   * Returns true only when a dialog is shown. BEFORE_ states are gated, while SHOW_ states show
   * their dialog at once, which is how a button click chains the next prompt. Any other status,
   * such as GIVEN_RATING or RATING_NEVER, ends the flow with false.
   */
  fun showSmartFeedback(status: SmartFeedbackStatus): Boolean {
    when (status) {
      SmartFeedbackStatus.BEFORE_SATISFIED,
      SmartFeedbackStatus.BEFORE_RATE,
      SmartFeedbackStatus.BEFORE_FEEDBACK -> {
        val lastDays = feedbackPreferences.preferences.getInt(KEY_LAST_SHOWN, 0)
        // Whole days since the Unix epoch, truncated, in the same unit showDialog stores as the
        // last-shown day.
        val days =
          TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis()).toInt()
        // The default threshold of 5 starts applies until showDialog first writes one.
        val nextApps = feedbackPreferences.preferences.getInt(KEY_STARTS, 5)
        // Both gates must pass. With nothing stored, lastDays is 0, so the day gap is huge and
        // only the start count matters: 4 starts returns false, while 5 starts shows the dialog.
        val satisfiedNext = days - lastDays >= 7
        val satisfiedApps = feedbackPreferences.getAppStartCount() >= nextApps
        if (satisfiedNext && satisfiedApps) {
          when (status) {
            SmartFeedbackStatus.BEFORE_SATISFIED -> {
              // The SHOW_ status written here is replaced by the BEFORE_ status inside showDialog.
              feedbackPreferences.setSmartFeedbackStatus(SmartFeedbackStatus.SHOW_SATISFIED)
              setSmartFeedbackSatisfied()
            }
            SmartFeedbackStatus.BEFORE_RATE -> {
              feedbackPreferences.setSmartFeedbackStatus(SmartFeedbackStatus.SHOW_RATE)
              setSmartFeedbackGiveUsRating()
            }
            SmartFeedbackStatus.BEFORE_FEEDBACK -> {
              feedbackPreferences.setSmartFeedbackStatus(SmartFeedbackStatus.SHOW_FEEDBACK)
              setSmartFeedbackGiveUsFeedback()
            }
            else -> return false
          }
        } else {
          return false
        }
      }
      SmartFeedbackStatus.SHOW_SATISFIED -> setSmartFeedbackSatisfied()
      SmartFeedbackStatus.SHOW_RATE -> setSmartFeedbackGiveUsRating()
      SmartFeedbackStatus.SHOW_FEEDBACK -> setSmartFeedbackGiveUsFeedback()
      else -> {
        return false
      }
    }
    return true
  }

  fun setSmartFeedbackSatisfied() {
    // Yes stores SHOW_RATE and No stores SHOW_FEEDBACK, so either answer opens the next dialog
    // straight away. Otherwise BEFORE_SATISFIED stays stored for a later gated retry.
    showDialog(
      R.string.smart_feedback_satisfied,
      R.string.later,
      R.string.no,
      R.string.yes,
      "SatisfiedLater",
      "SatisfiedNo",
      "SatisfiedYes",
      SmartFeedbackStatus.BEFORE_SATISFIED,
      SmartFeedbackStatus.SHOW_FEEDBACK,
      SmartFeedbackStatus.SHOW_RATE,
    )
  }

  fun setSmartFeedbackGiveUsRating() {
    // Rate stores GIVEN_RATING, which opens the store page. Never stores RATING_NEVER, which
    // showSmartFeedback no longer acts on.
    showDialog(
      R.string.smart_feedback_give_us_rating,
      R.string.later,
      R.string.never,
      R.string.rate,
      "RatingLater",
      "RatingNever",
      "RatingGiven",
      SmartFeedbackStatus.BEFORE_RATE,
      SmartFeedbackStatus.RATING_NEVER,
      SmartFeedbackStatus.GIVEN_RATING,
    )
  }

  fun setSmartFeedbackGiveUsFeedback() {
    // Now stores GIVEN_FEEDBACK, which opens the feedback screen. Never stores FEEDBACK_NEVER,
    // which ends the flow.
    showDialog(
      R.string.smart_feedback_give_us_feedback,
      R.string.later,
      R.string.never,
      R.string.now,
      "FeedbackLater",
      "FeedbackNever",
      "FeedbackGiven",
      SmartFeedbackStatus.BEFORE_FEEDBACK,
      SmartFeedbackStatus.FEEDBACK_NEVER,
      SmartFeedbackStatus.GIVEN_FEEDBACK,
    )
  }

  fun showDialog(
    messageResId: Int,
    neutralButtonResId: Int,
    negativeButtonResId: Int,
    positiveButtonResId: Int,
    neutralAction: String,
    negativeAction: String,
    positiveAction: String,
    neutralStatus: SmartFeedbackStatus,
    negativeStatus: SmartFeedbackStatus,
    positiveStatus: SmartFeedbackStatus,
  ) {
    // The neutral status is stored before the dialog shows. If the dialog is left without a
    // negative or positive click, the flow sits in its BEFORE_ state and waits for both gates
    // again.
    feedbackPreferences.setSmartFeedbackStatus(neutralStatus)
    // Records today's epoch day as the start of the 7-day gap.
    feedbackPreferences
      .preferences
      .edit()
      .putInt(
        KEY_LAST_SHOWN,
        TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis()).toInt(),
      )
      .apply()
    // The next threshold is 10 starts beyond the current count: a prompt shown at 5 starts means
    // the next BEFORE_ prompt needs at least 15.
    feedbackPreferences
      .preferences
      .edit()
      .putInt(KEY_STARTS, feedbackPreferences.getAppStartCount() + 10)
      .apply()
    val builder = MaterialAlertDialogBuilder(context)
    builder.setMessage(messageResId)
    builder.setNeutralButton(neutralButtonResId, OptionalUpdateDownloadListener(neutralAction))
    // Only the negative and positive buttons use SmartFeedbackClickListener, which saves their
    // status and chains the flow.
    builder.setNegativeButton(
      negativeButtonResId,
      SmartFeedbackClickListener(negativeAction, this, negativeStatus),
    )
    builder.setPositiveButton(
      positiveButtonResId,
      SmartFeedbackClickListener(positiveAction, this, positiveStatus),
    )
    builder.show()
  }

  companion object {
    /**
     * Read here with getString; writes go through setSmartFeedbackStatus.
     */
    private const val KEY_STATUS = "com.cyrolix.bikeapp.smart_feedback_status"
    private const val KEY_LAST_SHOWN = "com.cyrolix.bikeapp.smart_feedback_last_days"
    private const val KEY_STARTS = "com.cyrolix.bikeapp.smart_feedback_next"
  }
}
