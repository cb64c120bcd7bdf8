/*
 * Handles the privacy dialog's not-now button by recording a PrivacyPolicyAgree event with value
 * NotNow under AnswersType.ALL, then resuming the caller with false.
 */
package com.cyrolix.bikeapp.ui.user

import android.content.DialogInterface
import com.cyrolix.bikeapp.ops.analytics.AnswersType
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.resumeIfActive

class PrivacyNotNowClickListener(private val cont: CancellableContinuation<Boolean>) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        AnswersUtils.logEvent(AnswersType.ALL, "PrivacyPolicyAgree", "NotNow")
        cont.resumeIfActive(false)
    }
}
