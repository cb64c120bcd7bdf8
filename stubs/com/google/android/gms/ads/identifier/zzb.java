// Stand-in for the location puck's feature provider of the Mapbox Maps SDK v9 location component,
// which ui/map/LocationComponent.kt names by this obfuscated Play-services name (the SDK's own
// class is package-private). The stand-in puck draws nothing (see stubs/com/mapbox/mapboxsdk/
// location), so it only holds the context and the kind it was made with.
package com.google.android.gms.ads.identifier;

import android.content.Context;

public final class zzb {

    public final Context context;
    public final int classId;

    public zzb(Context context, int classId) {
        this.context = context;
        this.classId = classId;
    }
}
