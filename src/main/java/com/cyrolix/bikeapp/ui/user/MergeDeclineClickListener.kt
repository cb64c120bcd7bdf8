/*
 * Answers the merge prompt with false on decline; unlike the accept and dismiss listeners, it
 * takes a non-null Boolean continuation.
 */
package com.cyrolix.bikeapp.ui.user

import android.content.DialogInterface
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.resumeIfActive
import timber.log.Timber

class MergeDeclineClickListener(private val cont: CancellableContinuation<Boolean>) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        Timber.d("without merging data")
        cont.resumeIfActive(false)
    }
}
