// Stand-in for the Mapbox annotation plugin v9's class of the same name: keeps its symbols as
// the features of its own GeoJSON source, drawn by its own symbol layer on top of the style,
// so that they show in the style and in MapboxMap.queryRenderedFeatures.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Of the symbol options, only the geometry and the icon image reach a symbol's feature, whereas
 * the plugin also carries text, size, colour and its other options into it; icon overlap is the
 * only layer-wide setting applied.
 */
public class SymbolManager {

    private static int managers;

    private final Style style;
    private final GeoJsonSource source;
    private final SymbolLayer layer;
    private final Map<Long, Symbol> symbols = new LinkedHashMap<>();
    private long nextId;
    private Boolean iconAllowOverlap;

    public SymbolManager(MapView mapView, MapboxMap mapboxMap, Style style) {
        this.style = style;
        int number = managers++;
        source = new GeoJsonSource("mapbox-android-symbol-source-" + number);
        layer = new SymbolLayer("mapbox-android-symbol-layer-" + number, source.getId());
        layer.setProperties(PropertyFactory.iconImage(Expression.get("icon-image")));
        style.addSource(source);
        style.addLayer(layer);
    }

    public Symbol create(SymbolOptions options) {
        JsonObject properties = new JsonObject();
        long id = nextId++;
        properties.addProperty("id", id);
        if (options.getIconImage() != null) {
            properties.addProperty("icon-image", options.getIconImage());
        }
        Symbol symbol = new Symbol(id, properties, options.getGeometry());
        symbols.put(id, symbol);
        updateSource();
        return symbol;
    }

    public void update(Symbol symbol) {
        updateSource();
    }

    public void delete(Symbol symbol) {
        symbols.remove(symbol.getId());
        updateSource();
    }

    public Boolean getIconAllowOverlap() {
        return iconAllowOverlap;
    }

    public void setIconAllowOverlap(Boolean value) {
        iconAllowOverlap = value;
        layer.setProperties(PropertyFactory.iconAllowOverlap(value));
    }

    public void onDestroy() {
        style.removeLayer(layer);
        style.removeSource(source.getId());
    }

    private void updateSource() {
        List<Feature> features = new ArrayList<>();
        for (Symbol symbol : symbols.values()) {
            features.add(Feature.fromGeometry(symbol.getGeometry(), symbol.getJsonObject()));
        }
        source.setGeoJson(FeatureCollection.fromFeatures(features));
    }
}
