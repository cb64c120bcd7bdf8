// Stand-in for the Mapbox Maps SDK v9 class of the same name: how the location puck is drawn
// (the layer it sits above, its colours, elevation) and how fast tracking animates.
package com.mapbox.mapboxsdk.location;

import android.content.Context;
import android.graphics.Color;

public final class LocationComponentOptions {

    private final String layerAbove;
    private final Integer foregroundTintColor;
    private final int accuracyColor;
    private final float accuracyAlpha;
    private final float elevation;
    private final float trackingAnimationDurationMultiplier;

    private LocationComponentOptions(Builder builder) {
        layerAbove = builder.layerAbove;
        foregroundTintColor = builder.foregroundTintColor;
        accuracyColor = builder.accuracyColor;
        accuracyAlpha = builder.accuracyAlpha;
        elevation = builder.elevation;
        trackingAnimationDurationMultiplier = builder.trackingAnimationDurationMultiplier;
    }

    /** The options of the given style; the stand-in has no puck attributes to read, so the defaults. */
    public static LocationComponentOptions createFromAttributes(Context context, int styleRes) {
        return new Builder().build();
    }

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.layerAbove = layerAbove;
        builder.foregroundTintColor = foregroundTintColor;
        builder.accuracyColor = accuracyColor;
        builder.accuracyAlpha = accuracyAlpha;
        builder.elevation = elevation;
        builder.trackingAnimationDurationMultiplier = trackingAnimationDurationMultiplier;
        return builder;
    }

    public String layerAbove() {
        return layerAbove;
    }

    public Integer foregroundTintColor() {
        return foregroundTintColor;
    }

    public int accuracyColor() {
        return accuracyColor;
    }

    public float accuracyAlpha() {
        return accuracyAlpha;
    }

    public float elevation() {
        return elevation;
    }

    public float trackingAnimationDurationMultiplier() {
        return trackingAnimationDurationMultiplier;
    }

    public static final class Builder {
        private String layerAbove;
        private Integer foregroundTintColor;
        private int accuracyColor = Color.BLUE;
        private float accuracyAlpha = 0.15f;
        private float elevation = 4f;
        private float trackingAnimationDurationMultiplier = 1f;

        public Builder layerAbove(String layerAbove) {
            this.layerAbove = layerAbove;
            return this;
        }

        public Builder foregroundTintColor(Integer foregroundTintColor) {
            this.foregroundTintColor = foregroundTintColor;
            return this;
        }

        public Builder accuracyColor(int accuracyColor) {
            this.accuracyColor = accuracyColor;
            return this;
        }

        public Builder accuracyAlpha(float accuracyAlpha) {
            this.accuracyAlpha = accuracyAlpha;
            return this;
        }

        public Builder elevation(float elevation) {
            this.elevation = elevation;
            return this;
        }

        /**
         * The SDK's build throws IllegalArgumentException when accuracyAlpha is outside 0 to 1 or
         * elevation is negative; this stub builds with any values.
         */
        public LocationComponentOptions build() {
            return new LocationComponentOptions(this);
        }
    }
}
