/*
 * Holds the LiveData chains behind place picking. filter text drives local autocomplete, and
 * suggestionText plus center combine into a SuggestionRequest that drives repository suggestions
 * and their top result. initialInput resolves a first place from pin options. center starts from
 * the last location stored in LocationPreferences, so a suggestion request can be made as soon as
 * text is set.
 */
package com.cyrolix.bikeapp.ui.places

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.cyrolix.bikeapp.core.data.model.BaseLocation
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.core.data.model.toSimpleLocation
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.dbtasks.PlaceRepository
import com.cyrolix.bikeapp.persistence.model.Place
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.pojos.TargetLocation
import com.cyrolix.bikeapp.preferences.LocationPreferences
import java.util.Objects

open class PlaceChooserViewModel(
    val placeRepository: PlaceRepository,
    locationPreferences: LocationPreferences
) : ViewModel() {

    /**
     * Value equality lets distinctUntilChanged on suggestion drop a request equal to the previous
     * one, so the same search is not sent twice.
     */
    open class SuggestionRequest(
        val text: String?,
        val center: SimpleLocation?,
        val count: Int
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            val that = other as SuggestionRequest
            return count == that.count &&
                    Objects.equals(text, that.text) &&
                    Objects.equals(center, that.center)
        }

        /**
         * Hashes the same three fields that equals compares, with a null field counting as 0, so
         * equal requests get equal hashes.
         */
        override fun hashCode(): Int {
            var result = text?.hashCode() ?: 0
            result = 31 * result + (center?.hashCode() ?: 0)
            result = 31 * result + count
            return result
        }

    }

    val filter = MutableLiveData<String>()
    val localResults: LiveData<List<Place>>

    val suggestionText = MutableLiveData<String>()
    val center = MutableLiveData<BaseLocation?>()
    val suggestion: MediatorLiveData<SuggestionRequest>
    val suggestionResults: LiveData<Resource<List<Place>>>
    val topSuggestion: LiveData<Place?>
    val initialPlace: LiveData<Resource<Place?>>

    val initialInput = MutableLiveData<TargetLocation?>()

    val otherPlaces = MutableLiveData<PlanSpecification?>()

    var pinType = 4

    init {
        center.value = locationPreferences.lastLocation

        localResults = filter.distinctUntilChanged()
            .switchMap(placeRepository::autocomplete)

        suggestion = MediatorLiveData()
        // Both handlers ignore their argument and re-read the current values, so a change to
        // either text or center rebuilds the request.
        suggestion.addSource(suggestionText.distinctUntilChanged()) { text: String? -> combineSuggestion() }
        suggestion.addSource(center.distinctUntilChanged()) { locationPoint: BaseLocation? -> combineSuggestion() }

        // switchMap keeps only the newest request's result stream, so results from an older
        // request are not emitted after a newer one starts.
        suggestionResults = suggestion.distinctUntilChanged()
            .switchMap { sug: SuggestionRequest? -> placeRepository.suggest(sug?.text, sug?.center, sug?.count) }
        // Emits the first place only from a Success with a non-empty list. Loading, failure, null
        // data or an empty list all give null.
        topSuggestion = suggestionResults.map { resource: Resource<List<Place>> ->
            if (resource is Success && resource.data != null && !resource.data!!.isEmpty()) {
                return@map resource.data!![0]
            }
            null
        }

        // There is no distinctUntilChanged here, so posting the same target again starts a new
        // repository lookup.
        initialPlace = initialInput.switchMap { target: TargetLocation? -> placeRepository.suggestFirstFromPinOptions(target) }
    }

    /**
     * Nothing is emitted until text and center are both non-null. An empty string still counts as
     * text, so "" with a known center requests 6 suggestions.
     */
    fun combineSuggestion() {
        val text = suggestionText.value
        val centerLoc = center.value
        if (text != null && centerLoc != null) {
            suggestion.setValue(SuggestionRequest(text, centerLoc.toSimpleLocation(), 6))
        }
    }
}
