/*
 * Keeps the map's overlay layers and bike-sharing data for the main screen. Layer definitions come
 * from LayersRepository as a Flow exposed as LiveData. observeMapLayers turns each list of layers
 * into one MapLayerDataSource per layer id, held in layerDataSources between calls, and hooks them
 * all to a single observer. Bike-sharing requests are driven by LocationZoom values pushed into
 * bikeSharingInput, then filtered by zoom, zone support and distance from the last fetch, and
 * debounced before RoutingApi is called. Isochrone state is kept in MutableStateFlows the same
 * way.
 */
package com.cyrolix.bikeapp.ui.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.cyrolix.bikeapp.api.RoutingApi
import com.cyrolix.bikeapp.api.backend.routing.settings.OneWaySetting
import com.cyrolix.bikeapp.api.backend.routing.settings.PavementSetting
import com.cyrolix.bikeapp.api.backend.routing.settings.StairsSetting
import com.cyrolix.bikeapp.core.data.model.BaseLocation
import com.cyrolix.bikeapp.core.data.model.MapLayer
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.utils.network.ApiSuccess
import com.cyrolix.bikeapp.data.config.RemoteConfigManager
import com.cyrolix.bikeapp.data.repository.LayersRepository
import com.cyrolix.bikeapp.preferences.RidePreferences
import com.cyrolix.bikeapp.preferences.SharedPreferenceLiveData
import com.cyrolix.bikeapp.preferences.UiPreferences
import com.cyrolix.bikeapp.routing.ZonesChecker
import com.cyrolix.bikeapp.ui.map.MapLayerData
import com.cyrolix.bikeapp.ui.map.MapLayerDataSource
import com.cyrolix.bikeapp.utils.distanceTo
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.transform
import timber.log.Timber

@FlowPreview
@ExperimentalCoroutinesApi
class MapLayerViewModel(
    private val layersRepository: LayersRepository,
    private val routingApi: RoutingApi,
    private val ridePreferences: RidePreferences,
    private val zonesChecker: ZonesChecker,
    val uiPreferences: UiPreferences
) : ViewModel() {

    /**
     * Lazy, so the repository flow is only collected once something first reads this property.
     * Repeated equal Resources are dropped, and the flow is collected on the IO dispatcher within
     * viewModelScope.
     */
    val mapLayers: LiveData<Resource<List<MapLayer>>> by lazy {
        Timber.v("init allLayers")
        layersRepository.loadLayers()
            .distinctUntilChanged()
            .asLiveData(viewModelScope.coroutineContext + Dispatchers.IO)
    }

    /**
     * Keyed by layer id and kept across calls to observeMapLayers, so layers that stay in the list
     * keep their data source.
     */
    val layerDataSources: MutableMap<String, MapLayerDataSource> =
        mutableMapOf()

    /**
     * Meant to be called again with each new layer list; the map is diffed against it rather than
     * rebuilt.
     */
    fun observeMapLayers(
        layers: List<MapLayer>, lifecycleOwner: LifecycleOwner, observer: Observer<MapLayerData>
    ) {
        val currIdsToLayers = layers.associateBy { it.id }
        val currIds = currIdsToLayers.keys

        // A live view of the map's keys; the set differences below are computed into new sets
        // before the map is changed.
        val oldIds = layerDataSources.keys

        // here we know which layer data sources are no longer needed and which should be created
        val toRemove = oldIds - currIds
        val toAdd = (currIds - oldIds).toList()
        Timber.v("layers to remove %s to add %s", toRemove, toAdd)
        // Removed sources stop notifying this lifecycleOwner before they are dropped.
        for (id in toRemove) {
            layerDataSources.remove(id)
                ?.run {
                    removeObservers(lifecycleOwner)
                }
        }
        if (toAdd.isNotEmpty()) {
            // One preference-backed set of hidden layer ids is shared by every source created in
            // this call.
            val hiddenLayers =
                SharedPreferenceLiveData.StringSetPreferenceLiveData(
                    uiPreferences.preferences,
                    HIDDEN_LAYERS,
                    setOf()
                )
            // Refreshes the added layers and observes their cached GeoJSON data.
            val mappers = layersRepository.geoJsonRepository.getOnlineMapDataGeoJson(toAdd)
            // Each returned LiveData is paired with the id at the same index in toAdd. The `!!`
            // lookup cannot miss, because toAdd is a subset of currIds.
            mappers.forEachIndexed { index, liveData ->
                val layerId = toAdd[index]
                // A layer is visible while its id is absent from the stored set, and this updates
                // whenever the preference changes.
                val visible = hiddenLayers.map { hidden -> !hidden.contains(layerId) }
                layerDataSources[layerId] = MapLayerDataSource(
                    currIdsToLayers[layerId]!!,
                    liveData,
                    visible
                )
            }
        }
        // Runs for every source, both new and kept ones, so the given observer is attached to all
        // layers on each call.
        for (source in layerDataSources.values) {
            source.observe(lifecycleOwner, observer)
        }
    }

    val isochroneDistances = MutableStateFlow<Set<Int>?>(null)
    val isochroneCenter = MutableStateFlow<BaseLocation?>(null)
    var latestIsochroneTimestamp = 0L
    var latestIsochroneCenter: BaseLocation? = null

    @FlowPreview
    val isochrones: LiveData<String?> = combine(isochroneCenter.filterNotNull(), isochroneDistances.filterNotNull()) { a, b ->
        a to b
    }
        // isochrones are never requested in this build
        .filter { false }
        .transform { (center, distances) ->
            latestIsochroneTimestamp = Instant.now().epochSecond
            if (distances.isEmpty()) {
                emit(null)
                return@transform
            }
            val result = routingApi.getIsochrones(
                    center.lat,
                    center.lon,
                    distances.toList(),
                    ridePreferences.avoidClimbs,
                    ridePreferences.avoidTraffic,
                    if (ridePreferences.avoidStairs) StairsSetting.STRICTLY_AVOID else StairsSetting.AVOID_IF_POSSIBLE,
                    if (ridePreferences.avoidOneWays) OneWaySetting.STRICTLY_AVOID else OneWaySetting.AVOID_IF_POSSIBLE,
                    if (ridePreferences.avoidPavement) PavementSetting.STRICTLY_AVOID else PavementSetting.AVOID_IF_POSSIBLE,
                    ridePreferences.avoidSurface,
            )
                .map { it.toString() }
            if (result is ApiSuccess) {
                latestIsochroneCenter = center
                emit(result.data)
            }
        }
        .asLiveData()

    /**
     * Written by the map with the current center and zoom; null until the first write, and nulls
     * are skipped.
     */
    val bikeSharingInput = MutableStateFlow<LocationZoom?>(null)
    private var latestBikeSharingCenter: BaseLocation? = null

    /**
     * Read once, when the ViewModel is created.
     */
    private val bikeSharingRadius = RemoteConfigManager.getRemoteConfig().getLong("bike_sharing_radius_m").toInt()

    val bikeSharing: LiveData<String?> = bikeSharingInput
        .filterNotNull()
        .filter { (center, zoom) ->
            if (zoom > 9 &&
                zonesChecker.getDirectionZones().any { zone -> zone.isBikeSharingSupported() && zone.boundingBox.inside(center) }
            ) {
                // A fetch is allowed on the first pass, or once the center has moved more than 0.7
                // of the radius from the last fetched center. With a radius of 1000, the threshold
                // is 700: a move of 500 is dropped and a move of 800 passes.
                if (latestBikeSharingCenter == null || latestBikeSharingCenter!!.distanceTo(center) > bikeSharingRadius * 0.7) {
                    return@filter true
                }
            }
            false
        }
        .debounce(Duration.ofSeconds(1).toMillis())
        .transform { (center, _) ->
            latestBikeSharingCenter = center
            // latestBikeSharingCenter is set before the request, so inputs arriving during the
            // call are compared against this new center.
            val result = routingApi.getBikeSharingInfo(center.lat, center.lon, bikeSharingRadius)
                .map { it.toString() }
            if (result is ApiSuccess) {
                emit(result.data)
            } else {
                // Clearing the center after a failed call lets the next input pass the distance
                // check, so the request is retried.
                latestBikeSharingCenter = null
            }
        }
        .asLiveData()

    /**
     * Destructured as (center, zoom) in the bike-sharing filter; zoom must be above 9 for a
     * request.
     */
    data class LocationZoom(val location: BaseLocation, val zoom: Double)

    companion object {
        // Preference key for the string set of layer ids the user has hidden.
        private const val HIDDEN_LAYERS = "HIDDEN_LAYERS"
    }
}
