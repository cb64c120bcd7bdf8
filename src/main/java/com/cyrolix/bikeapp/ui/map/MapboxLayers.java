/*
 * Offers static helpers for Mapbox styling and map queries. One adds or refreshes a GeoJSON source
 * for a key, one reads a numeric feature type property, and one queries rendered features across
 * several layer ID arrays joined together.
 */
package com.cyrolix.bikeapp.ui.map;

import android.graphics.PointF;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public final class MapboxLayers {

    /**
     * Layer ID group that callers can pass to queryRenderedFeatures along with other arrays.
     */
    public static final String[] PT_LAYERS = {
            "UMO_PT_LINES",
            "UMO_PT_STATIONS_OUTER",
            "UMO_PT_STATIONS_INNER",
            "UMO_PT_STATIONS_LINES",
            "UMO_PT_STATIONS_NAMES"
    };

    public static void addLayerSource(Style style, String geoJson, String featureKey) {
        Timber.d("LAYERSREFACTOR add source %s", featureKey);
        // The source ID is the key plus "_source", and an existing source is reused, so repeated
        // calls replace its data instead of adding a duplicate.
        GeoJsonSource source = (GeoJsonSource) style.getSourceAs(featureKey + "_source");
        if (source == null) {
            source = new GeoJsonSource(featureKey + "_source");
            style.addSource(source);
        }
        // A null geoJson becomes an empty FeatureCollection, which clears what the source shows.
        source.setGeoJson(geoJson != null ? geoJson : "{\"type\":\"FeatureCollection\",\"features\":[]}");
    }

    // Feature types are numbered from 1 in FeatureType's declaration order; 1 is also the fallback
    public static int getType(Feature f) {
        if (f.hasProperty("FEATURE_TYPE_KEY")) {
            int id = f.getNumberProperty("FEATURE_TYPE_KEY").intValue();
            if (id < FeatureType.values().length) {
                // values()[id].ordinal() equals id, so an id of 2 returns 3, while an id equal to
                // or beyond the number of types falls back to 1.
                return FeatureType.values()[id].ordinal() + 1;
            }
        }
        return 1;
    }

    public static List<Feature> queryRenderedFeatures(MapboxMap mapboxMap, PointF point, String[]... mapLayers) {
        List<String> mapIds = new ArrayList<>();
        for (String[] layers: mapLayers) {
            // Null arrays among the varargs are skipped, so callers can pass optional layer
            // groups.
            if (layers != null) {
                mapIds.addAll(Arrays.asList(layers));
            }
        }
        String[] queriedLayers = mapIds.toArray(new String[0]);
        return mapboxMap.queryRenderedFeatures(point, queriedLayers);
    }

}
