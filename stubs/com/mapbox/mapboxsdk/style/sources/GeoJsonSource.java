// Stand-in for the Mapbox Maps SDK v9 class of the same name: holds the features last set, as
// GeoJSON text, a feature, a geometry or a collection, and hands them back to queries.
package com.mapbox.mapboxsdk.style.sources;

import com.google.gson.JsonParser;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.gson.GeometryGeoJson;
import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoJsonSource extends Source {

    private List<Feature> features = Collections.emptyList();

    public GeoJsonSource(String id) {
        this(id, (GeoJsonOptions) null);
    }

    public GeoJsonSource(String id, GeoJsonOptions options) {
        super(id);
    }

    public void setGeoJson(FeatureCollection featureCollection) {
        List<Feature> list = featureCollection == null ? null : featureCollection.features();
        features = list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    public void setGeoJson(Feature feature) {
        features = Collections.singletonList(feature);
    }

    public void setGeoJson(Geometry geometry) {
        setGeoJson(Feature.fromGeometry(geometry));
    }

    /** Takes a FeatureCollection, a Feature or a bare geometry. */
    public void setGeoJson(String json) {
        String type = JsonParser.parseString(json).getAsJsonObject().get("type").getAsString();
        if (type.equals("FeatureCollection")) {
            setGeoJson(FeatureCollection.fromJson(json));
        } else if (type.equals("Feature")) {
            setGeoJson(Feature.fromJson(json));
        } else {
            setGeoJson(GeometryGeoJson.fromJson(json));
        }
    }

    /** The features that pass the filter at any zoom; all of them for a null filter. */
    public List<Feature> querySourceFeatures(Expression filter) {
        List<Feature> result = new ArrayList<>();
        for (Feature feature : features) {
            if (filter == null || Boolean.TRUE.equals(filter.evaluate(feature, 0))) {
                result.add(feature);
            }
        }
        return result;
    }
}
