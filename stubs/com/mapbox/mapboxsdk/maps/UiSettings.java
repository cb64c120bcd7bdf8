// Stand-in for the Mapbox Maps SDK v9 class of the same name: the map's gesture settings, kept
// as set. The stand-in draws no ornaments (logo, attribution), so their margins go nowhere.
package com.mapbox.mapboxsdk.maps;

public class UiSettings {

    private boolean rotateGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private boolean compassEnabled = true;

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public void setRotateGesturesEnabled(boolean rotateGesturesEnabled) {
        this.rotateGesturesEnabled = rotateGesturesEnabled;
    }

    public boolean isTiltGesturesEnabled() {
        return tiltGesturesEnabled;
    }

    public void setTiltGesturesEnabled(boolean tiltGesturesEnabled) {
        this.tiltGesturesEnabled = tiltGesturesEnabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setCompassEnabled(boolean compassEnabled) {
        this.compassEnabled = compassEnabled;
    }

    public void setAttributionMargins(int left, int top, int right, int bottom) {
    }

    public void setLogoMargins(int left, int top, int right, int bottom) {
    }
}
