/*
 * Holds the filter state for the trip list and turns it into a filtered stream of trip overviews.
 * Each filter change, made by applying one of the update function classes, queries the repository
 * for the filter's location. The results are narrowed by area, bike type, length bounds and
 * partner while keeping the Loading, Success or Error wrapper. The same pass records which areas
 * and bike types appear in the unfiltered data, and forceRefresh asks the repository to reload for
 * the current location.
 */
package com.cyrolix.bikeapp.ui.user.trips

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.cyrolix.bikeapp.api.backend.AreaWire
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.model.BaseLocation
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.core.data.model.toSimpleLocation
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.Loading
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.utils.livedata.CheckedMutableLiveData
import com.cyrolix.bikeapp.core.utils.livedata.update
import com.cyrolix.bikeapp.data.model.TripOverview
import com.cyrolix.bikeapp.data.repository.TripRepository
import com.cyrolix.bikeapp.preferences.LocationPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import timber.log.Timber

class TripsViewModel(
    private val tripRepository: TripRepository,
    val locationPreferences: LocationPreferences,
) : ViewModel() {

  /**
   * Its defaults leave every criterion open; the lengths 0 and Int.MAX_VALUE mean no length bound.
   */
  data class FilterInput(
      val location: SimpleLocation,
      val bikeType: ModeOfTransport? = null,
      val area: AreaWire? = null,
      val minLength: Int = 0,
      val maxLength: Int = Int.MAX_VALUE,
      val partnerId: String? = null,
  )

  /**
   * The first filter uses the last stored location, with all other criteria left at their
   * defaults.
   */
  val filter = CheckedMutableLiveData(FilterInput(locationPreferences.lastLocation.toSimpleLocation()))

  /**
   * These are reassigned from the trips flow on Dispatchers.Default and stay empty until the first
   * result arrives.
   */
  var availableAreas = setOf<AreaWire>()
  var availableBikeTypes = setOf<ModeOfTransport>()

  val bikeType = filter.map { it.bikeType }
  val area = filter.map { it.area }
  val length = filter.map { it.minLength to it.maxLength }
  val partnerId = filter.map { it.partnerId }

  /**
   * distinctUntilChanged skips a FilterInput equal to the previous one, so no new query starts.
   * switchMap drops the older source, so only the newest filter's results reach observers.
   */
  val trips =
      filter.distinctUntilChanged().switchMap { filterInput ->
        val location = filterInput.location

        tripRepository
            .getOverviews(location)
            .flowOn(Dispatchers.IO)
            .transform { resource ->
              val data =
                  resource.data?.filter {
                    (filterInput.area == null || it.areas.contains(filterInput.area)) &&
                        (filterInput.bikeType == null ||
                            it.bikeTypes.contains(filterInput.bikeType)) &&
                        filterInput.minLength <= it.lengthInMeters &&
                        filterInput.maxLength >= it.lengthInMeters &&
                        (filterInput.partnerId == null || filterInput.partnerId == it.partnerId)
                  }

              // The resource state is kept. Loading and Error carry the filtered data or null, and
              // Success assumes its data is non-null.
              val filtered: Resource<List<TripOverview>> =
                  when (resource) {
                    is Success -> Success(data!!)
                    is Loading -> Loading(data)
                    is Error -> Error(resource.error, resource.errorCode, data)
                  }
              emit(filtered)

              // Filter options are taken from the unfiltered data, after the filtered result is emitted
              availableAreas = resource.data?.flatMapTo(hashSetOf()) { it.areas } ?: setOf()
              availableBikeTypes =
                  resource.data?.flatMapTo(hashSetOf()) { it.bikeTypes } ?: setOf()
              val minLength = resource.data?.minOfOrNull { it.lengthInMeters } ?: 0
              val maxLength = resource.data?.maxOfOrNull { it.lengthInMeters } ?: 0
            }
            .flowOn(Dispatchers.Default)
            .asLiveData()
      }

  fun forceRefresh() {
    viewModelScope.launch {
      // It runs in viewModelScope, so it is cancelled when the ViewModel is cleared. Each emission
      // is only logged.
      tripRepository.refreshOverviews(filter.value.location).collect { Timber.v("trips refreshed") }
    }
  }

  /**
   * Each setter passes a function object to update, which replaces one field of the current
   * filter.
   */
  fun setBikeType(bikeType: ModeOfTransport?) = filter.update(BikeTypeUpdate(bikeType))

  fun setArea(area: AreaWire?) = filter.update(AreaUpdate(area))

  fun setPartner(partnerId: String?) = filter.update(PartnerUpdate(partnerId))

  /**
   * Each update class maps a FilterInput to a copy with one field replaced. The min length, max
   * length and location updates have no setter here.
   */
  class BikeTypeUpdate(
      private val value: ModeOfTransport?,
  ) : (FilterInput) -> FilterInput {
    override fun invoke(filter: FilterInput): FilterInput = filter.copy(bikeType = value)
  }

  class AreaUpdate(
      private val value: AreaWire?,
  ) : (FilterInput) -> FilterInput {
    override fun invoke(filter: FilterInput): FilterInput = filter.copy(area = value)
  }

  class MinLengthUpdate(
      private val value: Int,
  ) : (FilterInput) -> FilterInput {
    override fun invoke(filter: FilterInput): FilterInput = filter.copy(minLength = value)
  }

  class MaxLengthUpdate(
      private val value: Int,
  ) : (FilterInput) -> FilterInput {
    override fun invoke(filter: FilterInput): FilterInput = filter.copy(maxLength = value)
  }

  class LocationUpdate(
      private val value: BaseLocation,
  ) : (FilterInput) -> FilterInput {
    /**
     * A new location gives a FilterInput that differs from the last one, which starts a fresh
     * repository query through trips.
     */
    override fun invoke(filter: FilterInput): FilterInput =
        filter.copy(location = value.toSimpleLocation())
  }

  class PartnerUpdate(
      private val value: String?,
  ) : (FilterInput) -> FilterInput {
    override fun invoke(filter: FilterInput): FilterInput = filter.copy(partnerId = value)
  }
}
