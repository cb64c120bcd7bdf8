/*
 * Turns raw meters and seconds into short display strings and rounded instruction distances, in
 * metric or imperial units, and maps transport modes to drawable and string resources. Negative
 * distances and durations show a dash with a unit instead of a number. Most display paths truncate
 * rather than round, while instruction distances snap to steps of 5 or 10.
 */
package com.cyrolix.bikeapp.ui.utils;

import com.cyrolix.bikeapp.api.backend.routing.plan.TransportMode;
import com.cyrolix.bikeapp.core.utils.ValueAndUnit;
import com.cyrolix.ucdublin.R;

import java.util.Locale;

public final class DirectionInstructionUtils {
    public static ValueAndUnit getDistanceStringWithUnitImperial(int meters) {
        if (meters < 0) {
            return new ValueAndUnit("–", "mi");
        }
        // 161 m is about a tenth of a mile; below that, feet are shown. Example: 500 m is 0.3107
        // mi, shown as "0.3". 100 m is 328.08 ft, rounded up to "329".
        if (meters >= 161) {
            double miles = meters / 1609.344d;
            if (miles >= 100.0d) {
                return new ValueAndUnit(String.format(Locale.getDefault(), "%d", Integer.valueOf((int) miles)), "mi");
            }
            // Truncates to one decimal rather than rounding, so 0.39 mi shows as "0.3".
            return new ValueAndUnit(String.format(Locale.getDefault(), "%.1f", Double.valueOf(((int) (miles * 10.0d)) / 10.0d)), "mi");
        }
        return new ValueAndUnit(String.valueOf((int) Math.ceil(meters / 0.3048d)), "ft");
    }

    public static ValueAndUnit getDistanceStringWithUnitMetric(int meters) {
        if (meters < 0) {
            return new ValueAndUnit("–", "m");
        }
        if (meters >= 1000) {
            if (meters >= 100000) {
                return new ValueAndUnit(String.format(Locale.getDefault(), "%d", Integer.valueOf((int) (meters / 1000.0d))), "km");
            }
            // Example: 1999 m gives 19.99, truncated to 19 and shown as "1.9" km. From 100000 m
            // upward, whole kilometres are shown.
            return new ValueAndUnit(String.format(Locale.getDefault(), "%.1f", Double.valueOf(((int) (meters / 100.0d)) / 10.0d)), "km");
        }
        return new ValueAndUnit(String.valueOf(meters), "m");
    }

    public static String getDurationStringUpToHoursWithMinutes(int seconds) {
        if (seconds < 0) {
            return "– min";
        }
        if (seconds < 60) {
            return seconds + " s";
        }
        // Leftover seconds are dropped. Example: 3725 s is 62 min, shown as "1 h 2 min"; 7200 s is
        // "2 h".
        int minutes = seconds / 60;
        if (minutes < 60) {
            return minutes + " min";
        }
        int remainingMinutes = minutes % 60;
        if (remainingMinutes == 0) {
            return (minutes / 60) + " h";
        }
        return (minutes / 60) + " h " + remainingMinutes + " min";
    }

    public static ValueAndUnit getDurationStringWithUnitUpToHours(int seconds) {
        if (seconds < 0) {
            return new ValueAndUnit("–", "s");
        }
        if (seconds < 60) {
            return new ValueAndUnit(String.valueOf(seconds), "s");
        }
        int minutes = seconds / 60;
        if (minutes < 60) {
            return new ValueAndUnit(String.valueOf(minutes), "min");
        }
        // Hours are truncated, so 5399 s (89 min) shows as "1 h".
        return new ValueAndUnit(String.valueOf(minutes / 60), "h");
    }

    public static ValueAndUnit getDurationStringWithUnitUpToMinutes(int seconds) {
        if (seconds < 0) {
            return new ValueAndUnit("–", "s");
        }
        if (seconds < 60) {
            return new ValueAndUnit(String.valueOf(seconds), "s");
        }
        return new ValueAndUnit(String.valueOf(seconds / 60), "min");
    }

    public static int getInstructionDistanceImperial(int meters) {
        // Converts to whole feet rounding up, then snaps to a multiple of 5 under 30 ft and to a
        // multiple of 10 otherwise. Example: 5 m is 17 ft, shown as 15; 10 m is 33 ft, shown as
        // 30.
        int ceil = (int) Math.ceil(meters / 0.3048d);
        return ceil < 30 ? ((int) Math.round(ceil / 5.0d)) * 5 : ((int) Math.round(ceil / 10.0d)) * 10;
    }

    public static int getInstructionDistanceMetric(int meters) {
        // Under 10 m the value snaps to 0, 5 or 10; above that it snaps to the nearest 10, with
        // halves going up, so 24 gives 20 and 25 gives 30.
        return meters < 10 ? ((int) Math.round(meters / 5.0d)) * 5 : ((int) Math.round(meters / 10.0d)) * 10;
    }

    public static int getModeDrawableRes(TransportMode transportMode) {
        if (transportMode == null) {
            // A null mode and any mode not listed below share the same fallback icon.
            // getModeNameRes follows the same case list for its labels.
            return R.drawable.help_box_24;
        }
        switch (transportMode) {
            case BUS:
                return R.drawable.bus_24;
            case FERRY:
                return R.drawable.ferry_24;
            case METRO:
                return R.drawable.underground_24;
            case TRAM:
                return R.drawable.tram_24;
            case TRAIN:
                return R.drawable.train_24;
            case TROLLEYBUS:
                return R.drawable.trolleybus_24;
            case BIKE:
                return R.drawable.bike_24;
            case WALK:
                return R.drawable.walk_24;
            case CAR:
                return R.drawable.car_mode_24;
            case TAXI:
                return R.drawable.taxi_24;
            case SHARED_BIKE:
                return R.drawable.shared_bike_24;
            default:
                return R.drawable.help_box_24;
        }
    }

    public static int getModeNameRes(TransportMode transportMode) {
        if (transportMode == null) {
            return R.string.pt_mode_other;
        }
        switch (transportMode) {
            case BUS:
                return R.string.pt_mode_bus;
            case FERRY:
                return R.string.pt_mode_ferry;
            case METRO:
                return R.string.pt_mode_underground;
            case TRAM:
                return R.string.pt_mode_tram;
            case TRAIN:
                return R.string.pt_mode_train;
            case TROLLEYBUS:
                return R.string.pt_mode_trolleybus;
            case BIKE:
                return R.string.bike;
            case WALK:
                return R.string.label_walk;
            case CAR:
                return R.string.mode_car;
            case TAXI:
                return R.string.mode_taxi;
            case SHARED_BIKE:
                return R.string.bike_sharing;
            default:
                return R.string.pt_mode_other;
        }
    }

    public static double getCalories(long durationMs) {
        // Linear in milliseconds: one hour (3,600,000 ms) gives 1700.
        return durationMs * 4.722222222222222E-4d;
    }
}
