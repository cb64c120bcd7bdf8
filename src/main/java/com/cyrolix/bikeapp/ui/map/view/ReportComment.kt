/*
 * Reports a comment of a loaded map object and shows the result on the main thread.
 */
package com.cyrolix.bikeapp.ui.map.view

import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.data.model.MapObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MapObjectDetailDialog.reportComment(mapObject: Resource<MapObject>, commentId: String) {
    // Requires a Success whose map object has a non-null id; otherwise the cast or !! throws.
    val objectId = (mapObject as Success<MapObject>).data.id!!

    val result = spamReportRepository.reportMapObjectComment(objectId, commentId)

    withContext(Dispatchers.Main) {
        showCommentReportResult(result)
    }
}
