/*
 * Loads one map object by its ID and deletes the object or its comments. Setting objectIdInput
 * drives objectDetail through a repository lookup. The delete methods read back that ID or the
 * loaded object, so objectIdInput must be set first, and deleteObject also needs objectDetail
 * observed and loaded.
 */
package com.cyrolix.bikeapp.ui.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap

import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.cyclenow.FeedRepository
import com.cyrolix.bikeapp.cyclenow.ReportRepository
import com.cyrolix.bikeapp.data.model.MapObject
import com.cyrolix.bikeapp.preferences.TtfPreferences
import com.cyrolix.bikeapp.preferences.UserPreferences

class MapObjectDetailViewModel(
    val reportRepository: ReportRepository,
    private val feedRepository: FeedRepository,
    val ttfPreferences: TtfPreferences,
    var userPreferences: UserPreferences,
    var authProvider: AuthProvider,
) : ViewModel() {

    val objectIdInput = MutableLiveData<String>()

    /**
     * distinctUntilChanged stops a repeated ID from starting a new lookup; each new ID replaces
     * the previous repository source.
     */
    val objectDetail: LiveData<Resource<MapObject>> =
        objectIdInput.distinctUntilChanged()
            .switchMap { reportRepository.getMapObject(it) }

    suspend fun deleteComment(commentId: String): Resource<Unit> {
        val objectId = objectIdInput.value
            ?: return Resource.error<Unit>("Item is not set")
        return feedRepository.deleteMapObjectComment(objectId, commentId)
    }

    suspend fun deleteObject(): Boolean {
        // objectDetail gets values only while it has an observer, so with no loaded data or no ID
        // this returns false without calling the repository.
        val objectData = objectDetail.value?.data ?: return false
        val objectId = objectData.id ?: return false
        val response = reportRepository.deleteObject(objectId)
        // Any response other than Success yields false.
        if (response is Success<*>) {
            val layerId = objectData.layerId
            if (layerId != null) {
                // Reload the layer so that the deleted object disappears from the map
                val geoJsonRepository = reportRepository.geoJsonRepository
                // The reload runs on the repository's executor and is not awaited, so true is
                // returned before the map updates. Objects without a layerId are deleted with no
                // reload.
                geoJsonRepository.executor.execute { geoJsonRepository.loadLayer(layerId) }
            }
            return true
        }
        return false
    }
}
