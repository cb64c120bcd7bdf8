// Stand-in for the Mapbox annotation plugin v9's class of the same name: one marker of a
// SymbolManager, its point and its properties ("icon-image" among them).
package com.mapbox.mapboxsdk.plugins.annotation;

import com.google.gson.JsonObject;
import com.mapbox.geojson.Point;

public class Symbol {

    private final long id;
    private final JsonObject jsonObject;
    private Point geometry;

    Symbol(long id, JsonObject jsonObject, Point geometry) {
        this.id = id;
        this.jsonObject = jsonObject;
        this.geometry = geometry;
    }

    public long getId() {
        return id;
    }

    public JsonObject getJsonObject() {
        return jsonObject;
    }

    public Point getGeometry() {
        return geometry;
    }

    public void setGeometry(Point geometry) {
        this.geometry = geometry;
    }
}
