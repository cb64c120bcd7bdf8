/*
 * Treats cancelling the privacy dialog, by back press or an outside tap, as not agreeing: it
 * resumes with false and logs no event.
 */
package com.cyrolix.bikeapp.ui.user

import android.content.DialogInterface
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.resumeIfActive

class PrivacyCancelListener(private val cont: CancellableContinuation<Boolean>) :
    DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        cont.resumeIfActive(false)
    }
}
