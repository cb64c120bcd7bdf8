package com.cyrolix.bikeapp.ui.map.view

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * The positive button of the delete-comment prompt; the deletion runs in the dialog's lifecycle
 * scope.
 */
class DeleteCommentConfirmListener(
    private val dialog: MapObjectDetailDialog,
    private val commentId: String
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        dialog.lifecycleScope.launch {
            dialog.deleteComment(commentId)
        }
    }
}
