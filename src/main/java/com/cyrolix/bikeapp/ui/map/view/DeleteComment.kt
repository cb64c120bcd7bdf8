/*
 * Deletes one comment through the view model and then reports the outcome on the main thread,
 * where UI calls run.
 */
package com.cyrolix.bikeapp.ui.map.view

import com.cyrolix.bikeapp.core.data.repository.common.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MapObjectDetailDialog.deleteComment(commentUuid: String) {
    val result: Resource<Unit> = detailsViewModel.deleteComment(commentUuid)

    withContext(Dispatchers.Main) {
        showDeleteCommentResult(result)
    }
}
