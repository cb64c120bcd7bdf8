/*
 * Android also dismisses an AlertDialog after a button tap, so this listener runs after the accept
 * and decline listeners as well.
 */
package com.cyrolix.bikeapp.ui.user

import android.content.DialogInterface
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.resumeIfActive

class MergeDismissListener(private val cont: CancellableContinuation<Boolean?>) :
    DialogInterface.OnDismissListener {
    // Dismissing without a choice resumes with null
    override fun onDismiss(dialog: DialogInterface) {
        cont.resumeIfActive(null)
    }
}
