// Stand-in for the Mapbox Maps SDK v9 class of the same name: a style layer that draws one
// source's features. It keeps what the app sets (properties by name, filter, minimum zoom), so that
// MapboxMap.queryRenderedFeatures finds what it would show and a test can read it back.
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Layer {

    private final String id;
    private final String sourceId;
    private final Map<String, PropertyValue<?>> properties = new LinkedHashMap<>();
    private Expression filter;
    private float minZoom = 0;

    protected Layer(String id, String sourceId) {
        this.id = id;
        this.sourceId = sourceId;
    }

    public String getId() {
        return id;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setProperties(PropertyValue<?>... properties) {
        for (PropertyValue<?> property : properties) {
            this.properties.put(property.name, property);
        }
    }

    /** The property set under the style name (e.g. "line-color"), or null. */
    public PropertyValue<?> getProperty(String name) {
        return properties.get(name);
    }

    public PropertyValue<String> getVisibility() {
        PropertyValue<?> visibility = properties.get("visibility");
        return new LayoutPropertyValue<>("visibility",
                visibility == null ? Property.VISIBLE : (String) visibility.value);
    }

    public void setFilter(Expression filter) {
        this.filter = filter;
    }

    public Expression getFilter() {
        return filter;
    }

    public float getMinZoom() {
        return minZoom;
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    /** Whether the layer draws the feature at the zoom: visible, from its minimum zoom, passing its filter. */
    public boolean shows(Feature feature, double zoom) {
        return Property.VISIBLE.equals(getVisibility().value) && zoom >= minZoom
                && (filter == null || Boolean.TRUE.equals(filter.evaluate(feature, zoom)));
    }
}
