// Stand-in for the location puck's bitmap provider of the Mapbox Maps SDK v9 location component,
// which ui/map/LocationComponent.kt names by this obfuscated Play-services name (the SDK's own
// class is package-private). The stand-in puck draws nothing (see stubs/com/mapbox/mapboxsdk/
// location), so it only holds the kind it was made with.
package com.google.android.gms.internal.measurement;

public final class zzhw {

    public final int classId;

    public zzhw(int classId) {
        this.classId = classId;
    }
}
