// Stand-in for the Mapbox Maps SDK v9 class of the same name: the location puck modes the app sets.
package com.mapbox.mapboxsdk.location.modes;

public final class RenderMode {
    /** A plain puck, without bearing. */
    public static final int NORMAL = 18;
}
