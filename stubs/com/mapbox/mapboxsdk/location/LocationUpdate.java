// Stand-in for the location component's update of the puck (missing from the Maps SDK 9.2.1
// that the app was built against; the app makes one directly or with the Builder): the new
// location, the points passed on the way, and optional animation timings.
package com.mapbox.mapboxsdk.location;

import android.location.Location;

import java.util.Collections;
import java.util.List;

public final class LocationUpdate {

    public final Location location;
    public final List<Location> intermediatePoints;
    public final Long animationDuration;
    public final Long lookAheadDuration;

    public LocationUpdate(Location location, List<Location> intermediatePoints, Long animationDuration,
            Long lookAheadDuration) {
        this.location = location;
        this.intermediatePoints = intermediatePoints;
        this.animationDuration = animationDuration;
        this.lookAheadDuration = lookAheadDuration;
    }

    public static final class Builder {
        private Location location;

        public Builder location(Location location) {
            this.location = location;
            return this;
        }

        public LocationUpdate build() {
            if (location == null) {
                throw new IllegalArgumentException("Location can't be null");
            }
            return new LocationUpdate(location, Collections.emptyList(), null, null);
        }
    }
}
