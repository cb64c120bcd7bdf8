/*
 * Turns the answers in a feedback dialog into a PlanFeedback and schedules its upload through
 * WorkManager. When a dialog button is pressed, onClick reads four check states and one text field
 * from the binding and adds the stored response and plan ids. It serialises the result to JSON as
 * the worker's input and enqueues a one-time PlanFeedbackWorker request under the connectivity
 * constraint from send.cycleNowWork. A toast then reports the feedback as saved, even though the
 * upload may not have run yet.
 */
package com.cyrolix.bikeapp.ui.ride.choice

import android.content.Context
import android.content.DialogInterface
import android.widget.EditText
import android.widget.Toast
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import com.google.gson.Gson
import com.cyrolix.bikeapp.api.backend.PlanFeedback
import com.cyrolix.bikeapp.cyclenow.rides.PlanFeedbackWorker
import com.cyrolix.bikeapp.databinding.ItemWaypointBinding
import com.cyrolix.ucdublin.R

class PlanFeedbackClickListener(
    private val responseId: String?,
    private val planId: Int?,
    private val binding: ItemWaypointBinding,
    private val send: PlanFeedbackOnSend,
    private val context: Context,
) : DialogInterface.OnClickListener {

    override fun onClick(
        dialog: DialogInterface?,
        which: Int,
    ) {
        // responseId and planId may be null and are handed to the builder as they are.
        val feedback = PlanFeedback.Builder()
            .responseId(responseId)
            .planId(planId)
            .badProfileCorrespondence((binding.ivClose as FeedbackItemView).isChecked())
            .pavementWhenNotNeeded((binding.tvTitle as FeedbackItemView).isChecked())
            .forbiddenManoeuvers((binding.ivPlaceIcon as FeedbackItemView).isChecked())
            .dangerousPlaces((binding.ivDrag as FeedbackItemView).isChecked())
            .textualFeedback((binding.viewItem as EditText).text.toString())
            .build()
        val work = send.cycleNowWork
        // Upload the feedback in the background under the connectivity constraint
        val request = OneTimeWorkRequest.Builder(PlanFeedbackWorker::class.java)
            .addTag("plan-feedback-worker")
            .setInputData(
                Data.Builder().putString("plan-feedback-json", Gson().toJson(feedback)).build(),
            )
            .setConstraints(work.requireConnected)
            .build()
        work.workManager.enqueue(request)
        work.workManager.getWorkInfoByIdLiveData(request.id)
        // This runs right after enqueue, so it confirms only that the upload was scheduled, not
        // that it finished.
        Toast.makeText(context, R.string.feedback_saved, Toast.LENGTH_LONG).show()
    }
}
