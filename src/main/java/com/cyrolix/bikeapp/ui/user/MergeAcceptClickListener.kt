/*
 * Answers the merge prompt with true when the user accepts; its continuation takes Boolean?, the
 * same type MergeDismissListener uses.
 */
package com.cyrolix.bikeapp.ui.user

import android.content.DialogInterface
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.resumeIfActive
import timber.log.Timber

class MergeAcceptClickListener(private val cont: CancellableContinuation<Boolean?>) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        Timber.d("with merging data")
        cont.resumeIfActive(true)
    }
}
