/*
 * Loads one saved ride for a details screen once a header id is set, and pairs it with the
 * selected view type for display. Each loaded record also decides whether a fun-fact popup should
 * show and whether the ride has locations to export. Export and replay suspend until the first
 * non-loading record arrives, so they wait for setHeaderId. Delete takes its track id from
 * whatever recordView currently holds.
 */
package com.cyrolix.bikeapp.ui.history.details

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.cyrolix.bikeapp.core.data.repository.common.Loading
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.data.local.TrackFunFactPreferences
import com.cyrolix.bikeapp.dbtasks.GPXExporter
import com.cyrolix.bikeapp.dbtasks.RecordRepository
import com.cyrolix.bikeapp.dbtasks.RecordsStatsRepository
import com.cyrolix.bikeapp.pojos.FullRecord
import com.cyrolix.bikeapp.preferences.UiPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.IOException

class RideDetailsDataViewModel(
    private val recordRepository: RecordRepository,
    val recordsStatsRepository: RecordsStatsRepository,
    val funFactPreferences: TrackFunFactPreferences,
    private val uiPreferences: UiPreferences,
    private val gpxExporter: GPXExporter,
) : ViewModel() {

    /**
     * Setting this re-emits recordView with the same record and the new view type.
     */
    val _viewType = MutableStateFlow(ViewType.DEFAULT)
    val viewType: LiveData<ViewType> = _viewType.asLiveData()

    /**
     * Stays null until setHeaderId is called; while null, recordFlow yields only Loading(null), so
     * export and replayData keep waiting.
     */
    private val headerId = MutableStateFlow<Long?>(null)
    /**
     * Written as a side effect in the onEach below, so it only changes while recordFlow is being
     * collected.
     */
    var hasExportableLocations = false
        private set

    private val recordFlow: Flow<Resource<FullRecord>> = headerId.transform { headerId ->
        if (headerId != null) {
            emitAll(
                recordRepository.loadRecord(headerId)
                    .onEach { resource ->
                        val trackId = resource.data?.remoteAuthTrackId
                        val funFact = resource.data?.funFacts?.firstOrNull()
                        // The popup needs the global popup preference (default true), a track id
                        // and at least one fun fact; only the first fun fact is used.
                        if (funFact != null && trackId != null &&
                            uiPreferences.preferences.getBoolean("fun-fact-popup-enabled", true)
                        ) {
                            // the preference keyed by the track id marks its fun fact as already seen
                            val seen = funFactPreferences.preferences.getBoolean(trackId, false)
                            if (!seen) {
                                // postValue is needed because export and replayData collect this
                                // flow on Dispatchers.IO.
                                funFactPopup.postValue(FunFactWrapper(trackId, funFact))
                            } else {
                                funFactPopup.postValue(null)
                            }
                        } else {
                            // Clearing on every other emission keeps an older popup from lingering
                            // for a record without one.
                            funFactPopup.postValue(null)
                        }
                        // The "== true" comparison turns missing data or a missing list into
                        // false.
                        hasExportableLocations = resource.data?.record?.flattenedLocations?.isNotEmpty() == true
                    },
            )
        } else {
            // distinctUntilChanged below drops repeated equal emissions, such as this Loading.
            emit(Loading<FullRecord>(null))
        }
    }.distinctUntilChanged()

    val recordView: LiveData<RecordView> = combine(recordFlow, _viewType) { record, viewType ->
        RecordView(record, viewType)
    }.asLiveData(viewModelScope.coroutineContext)

    /**
     * Only the onEach lambda above posts to this, and that lambda runs when the flow is collected,
     * not while the object is being built.
     */
    val funFactPopup = MutableLiveData<FunFactWrapper?>(null)

    fun setHeaderId(id: Long) {
        headerId.value = id
    }

    fun delete() {
        val headerId = headerId.value
        if (headerId != null) {
            viewModelScope.launch {
                // Null if recordView has not emitted yet; it is passed to deleteRecord unchanged.
                val trackId = recordView.value?.record?.data?.remoteAuthTrackId
                recordRepository.deleteRecord(trackId, headerId)
            }
        }
    }

    suspend fun export(): Resource<Uri> = withContext(Dispatchers.IO) {
        // The first settled value may be an error with null data, which ends in Resource.error().
        val record = recordFlow.dropWhile { it is Loading }.first().data
        val uri: Resource<Uri>? = record?.let {
            try {
                Success(gpxExporter.exportUri(it.record.recordedLocations))
            } catch (e: IOException) {
                Timber.w(e)
                // Returns the error built from the IOException instead of the generic error below.
                return@withContext Resource.error(e)
            }
        }
        uri ?: Resource.error()
    }

    suspend fun replayData(): ReplayData? = withContext(Dispatchers.IO) {
        // Waits the same way as export; gives null when the settled resource has no data.
        recordFlow.dropWhile { it is Loading }.first().data?.let {
            ReplayData(
                it.headerId,
                it.record.originalResponseId,
                it.record.originalPlanId,
            )
        }
    }
}
