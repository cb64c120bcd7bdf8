/*
 * Applies LiveData changes to the explore map, and the constructor's classId picks the handling.
 * With classId 0, the value is a GeoJSON string of saved places. A non-null string is written into
 * a shared GeoJSON source, four icon images are registered, and a symbol layer is added once
 * through layerOrderManager. A null string removes the saved-places layers. Any other classId
 * reads the value as a back-stack size that turns the fragment's back-press callback on or off.
 */
package com.cyrolix.bikeapp.ui.main.explore

import androidx.lifecycle.Observer
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.cyrolix.bikeapp.ui.map.feature.LayerOrderManager
import com.cyrolix.bikeapp.ui.map.feature.SavedPlacesLayer
import com.cyrolix.ucdublin.R

class ExploreFragmentStyleObserver(
    private val fragment: ExploreFragment,
    private val classId: Int
) : Observer<Any?> {

    override fun onChanged(it:Any?) {
        when (classId) {
            0 -> {
                val geoJson = it as String?
                val style = fragment.mapViewLifecycleOwner.style ?: return

                if (geoJson != null) {
                    // The source is created only on the first call. Later calls reuse it and
                    // replace its data with setGeoJson.
                    var source = style.getSourceAs<GeoJsonSource>("saved_places_source")
                    if (source == null) {
                        source = GeoJsonSource("saved_places_source")
                        style.addSource(source)
                    }

                    source.setGeoJson(geoJson)

                    val savedPlacesLayer = fragment.savedPlacesLayer
                    val layerOrderManager: LayerOrderManager = fragment.layerOrderManager
                    // The four icons are registered on every update, each under a fixed name and
                    // built at size 32 from savedPlacesLayer's context.
                    style.addImageAsync(
                        "SAVED_CUSTOM_ICON",
                        SavedPlacesLayer.loadIcon(savedPlacesLayer.context, R.drawable.place_custom_color, 32),
                        false
                    )
                    style.addImageAsync(
                        "SAVED_HOME_ICON",
                        SavedPlacesLayer.loadIcon(savedPlacesLayer.context, R.drawable.place_home_color, 32),
                        false
                    )
                    style.addImageAsync(
                        "SAVED_WORK_ICON",
                        SavedPlacesLayer.loadIcon(savedPlacesLayer.context, R.drawable.place_work_color, 32),
                        false
                    )
                    style.addImageAsync(
                        "SAVED_SCHOOL_ICON",
                        SavedPlacesLayer.loadIcon(savedPlacesLayer.context, R.drawable.place_school_color, 32),
                        false
                    )
                    // The layer is added only if it is missing, so repeated updates do not
                    // duplicate it. Each feature's icon is chosen by the "{markerSymbol}" token,
                    // which reads that feature's markerSymbol property. Icons may overlap, and the
                    // layer is shown only from zoom 10 up.
                    if (style.getLayer("saved_places_layer") == null) {
                        val layer: Layer = SymbolLayer("saved_places_layer", "saved_places_source")
                        layer.setProperties(
                            PropertyFactory.iconImage("{markerSymbol}"),
                            PropertyFactory.iconAllowOverlap(true)
                        )
                        layer.setMinZoom(10.0f)
                        layerOrderManager.addLayer(style, layer)
                    }
                } else {
                    // Removal goes through layerOrderManager with all of savedPlacesLayer's layer
                    // ids. The source itself stays in the style.
                    fragment.layerOrderManager.removeLayer(style, *fragment.savedPlacesLayer.layerIds)
                }
            }
            else -> {
                // The callback is enabled only for a non-empty back stack. A size of 2 enables it,
                // and 0 or null disables it.
                val backStackSize = it as Int?
                fragment.onBackPressedCallback.isEnabled = backStackSize != null && backStackSize != 0
            }
        }
    }

}
