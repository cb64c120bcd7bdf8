/*
 * Reports the loaded map object as spam and shows the result on the main thread.
 */
package com.cyrolix.bikeapp.ui.map.view

import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.data.model.MapObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MapObjectDetailDialog.reportSpam(mapObject: Resource<MapObject>) {
    // Same precondition as reportComment: a Success with a non-null id, or this line throws.
    val objectId: String = (mapObject as Success<MapObject>).data.id!!

    val result = spamReportRepository.reportMapObject(objectId)

    withContext(Dispatchers.Main) {
        showReportSpamResult(result)
    }
}
