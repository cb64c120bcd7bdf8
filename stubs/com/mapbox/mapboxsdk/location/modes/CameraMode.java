// Stand-in for the Mapbox Maps SDK v9 class of the same name: the location camera modes the app sets.
package com.mapbox.mapboxsdk.location.modes;

public final class CameraMode {
    /** The camera does not follow the location. */
    public static final int NONE = 8;
}
