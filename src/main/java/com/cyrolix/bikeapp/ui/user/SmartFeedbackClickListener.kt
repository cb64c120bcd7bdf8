/*
 * Handles a click on a dialog button in one of three ways, chosen by which constructor built the
 * listener. Each constructor stores its three arguments in arg0, arg1 and arg2 and sets classId.
 * onClick casts the arguments back to that constructor's types, so the casts hold only while
 * classId and argument order match. The smart feedback path logs the choice, saves the new status,
 * lets SmartFeedbackDialogs chain a follow-up dialog, and may open the store page or the feedback
 * screen.
 */
package com.cyrolix.bikeapp.ui.user

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View

import com.cyrolix.bikeapp.core.data.model.Competition
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.cyclenow.competitions.CompetitionTrack
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.ops.feedback.SmartFeedbackStatus
import com.cyrolix.bikeapp.pojos.FullRecord
import com.cyrolix.bikeapp.ui.games.competitions.CompetitionAdapter
import com.cyrolix.bikeapp.ui.games.competitions.CompetitionAdapter.CompetitionViewHolder
import com.cyrolix.bikeapp.ui.history.RideDetailFragment

class SmartFeedbackClickListener : DialogInterface.OnClickListener {
  private val arg0: Any
  private val arg1: Any
  private val arg2: Any
  /**
   * 0 for smart feedback, 1 for a competition row and 2 for a ride upload. onClick branches on
   * this value.
   */
  private val classId: Int

  /**
   * status is what gets stored when this button is clicked, and action is the analytics label
   * logged with it.
   */
  constructor(action: String, dialogs: SmartFeedbackDialogs, status: SmartFeedbackStatus) {
    classId = 0
    arg0 = action
    arg1 = dialogs
    arg2 = status
  }

  constructor(
    adapter: CompetitionAdapter,
    item: Competition,
    holder: CompetitionViewHolder,
  ) {
    classId = 1
    arg0 = adapter
    arg1 = item
    arg2 = holder
  }

  constructor(
    fragment: RideDetailFragment,
    record: FullRecord,
    track: CompetitionTrack,
  ) {
    classId = 2
    arg0 = fragment
    arg1 = record
    arg2 = track
  }

  override fun onClick(di: DialogInterface?, which: Int) {
    when (classId) {
      0 -> {
        val action = arg0 as String
        val dialogs = arg1 as SmartFeedbackDialogs
        val status = arg2 as SmartFeedbackStatus
        AnswersUtils.logEvent("SmartFeedback", action, null)
        // di must be non-null here. The current dialog closes before showSmartFeedback below can
        // open the next one.
        di!!.dismiss()
        dialogs.feedbackPreferences.setSmartFeedbackStatus(status)
        timber.log.Timber.d("write feedback status -- %s", status)

        // chain the next dialog
        dialogs.showSmartFeedback(status)
        // For a SHOW_ status the call above opens the next dialog at once, e.g. SHOW_RATE after
        // Yes on the satisfaction prompt. GIVEN_ and _NEVER statuses fall through it with no
        // dialog, and only the two GIVEN_ cases below start an activity.
        val context = dialogs.context
        if (status == SmartFeedbackStatus.GIVEN_RATING) {
          try {
            try {
              // Tries the market scheme first. If no activity handles it, the store's web page for
              // the same package id is opened instead.
              val intent = Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + context.packageName))
              // NO_HISTORY keeps the store page off the back stack once left, and MULTIPLE_TASK
              // with NEW_DOCUMENT open it in a task of its own.
              intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
              context.startActivity(intent)
            } catch (e2: ActivityNotFoundException) {
              val intent2 = Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName))
              intent2.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
              context.startActivity(intent2)
            }
          } catch (e3: Exception) {
            // Reached when even the web fallback has no handler or startActivity fails some other
            // way; the click then only logs a warning.
            timber.log.Timber.w(e3, "Error when trying to invoke Google Play to rate the app.")
          }
        } else if (status == SmartFeedbackStatus.GIVEN_FEEDBACK) {
          context.startActivity(ProfileActivity.buildFeedbackIntent(context, "SmartFeedback"))
        }
      }
      1 -> {
        val adapter = this.arg0 as CompetitionAdapter
        val item = this.arg1 as Competition
        val holder = this.arg2 as CompetitionViewHolder

        // Marks the competition as loading before sign-out is requested. The row switches from the
        // guest warning to the rides list right away.
        adapter.loadingItems.add(item.id)
        (holder.binding.tvGuestWarning as View).setGone()
        (holder.binding.ridesList as View).visibility = View.VISIBLE

        val competitionListener = holder.competitionListener
        competitionListener.signOut(item.id)
      }
      else -> {
        // Catches classId 2, the only other value a constructor sets.
        val fragment = this.arg0 as RideDetailFragment
        val record = this.arg1 as FullRecord
        val track = this.arg2 as CompetitionTrack

        // Uploads the ride record to the chosen track, passing the literal "trip_to".
        fragment.uploadToCompetition(record, track, "trip_to")
      }
    }
  }
}
