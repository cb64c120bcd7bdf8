// Stand-in for the Mapbox Maps SDK v9 interface of the same name (see MapView.getMapAsync).
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {
    void onMapReady(MapboxMap mapboxMap);
}
