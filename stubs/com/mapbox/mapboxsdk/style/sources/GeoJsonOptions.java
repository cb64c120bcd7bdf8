// Stand-in for the Mapbox Maps SDK v9 class of the same name: a GeoJSON source's options by
// style name (cluster, clusterRadius, tolerance). The stand-in's source doesn't act on them.
package com.mapbox.mapboxsdk.style.sources;

import java.util.HashMap;

public class GeoJsonOptions extends HashMap<String, Object> {

    public GeoJsonOptions withTolerance(float tolerance) {
        put("tolerance", tolerance);
        return this;
    }
}
