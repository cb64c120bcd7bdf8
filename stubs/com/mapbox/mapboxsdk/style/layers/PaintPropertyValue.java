// Stand-in for the Mapbox Maps SDK v9 class of the same name: a paint property (colours,
// widths, opacity).
package com.mapbox.mapboxsdk.style.layers;

public class PaintPropertyValue<T> extends PropertyValue<T> {
    public PaintPropertyValue(String name, T value) {
        super(name, value);
    }
}
