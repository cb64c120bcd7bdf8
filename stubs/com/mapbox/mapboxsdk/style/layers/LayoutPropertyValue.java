// Stand-in for the Mapbox Maps SDK v9 class of the same name: a layout property (placement,
// visibility, icons, text).
package com.mapbox.mapboxsdk.style.layers;

public class LayoutPropertyValue<T> extends PropertyValue<T> {
    public LayoutPropertyValue(String name, T value) {
        super(name, value);
    }
}
