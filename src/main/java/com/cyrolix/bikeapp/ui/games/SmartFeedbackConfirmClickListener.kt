/*
 * Confirm handler for a smart feedback dialog that logs an analytics event, closes the dialog,
 * stores the given status, then asks dialogs to show smart feedback for it.
 */
package com.cyrolix.bikeapp.ui.games

import android.content.DialogInterface
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.ops.feedback.SmartFeedbackStatus
import com.cyrolix.bikeapp.ui.user.SmartFeedbackDialogs
import timber.log.Timber

class SmartFeedbackConfirmClickListener(
    private val negativeButtonActionName: String,
    private val dialogs: SmartFeedbackDialogs,
    private val status: SmartFeedbackStatus,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The action name comes from the constructor, so one class can serve differently labelled
        // buttons.
        AnswersUtils.logEvent("SmartFeedback", negativeButtonActionName, null)
        dialog.dismiss()
        // The status is saved before showSmartFeedback is called with it.
        dialogs.feedbackPreferences.setSmartFeedbackStatus(status)
        Timber.d("write feedback status -- %s", status)
        dialogs.showSmartFeedback(status)
    }
}
