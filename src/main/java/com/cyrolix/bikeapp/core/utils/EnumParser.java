/*
 * Turns a string into a constant of an enum type, falling back to a given default when the string
 * is null or names no constant.
 */
package com.cyrolix.bikeapp.core.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class EnumParser {

    @NonNull
    public static <E extends Enum<E>> E parse(String string, @NonNull E defaultValue) {
        if (string == null) {
            return defaultValue;
        }

        try {
            // getDeclaringClass gives the enum type even for constants that have their own bodies.
            // Matching is exact: with default GamificationMode.UNKNOWN, "BIKE" gives BIKE but
            // "bike" gives UNKNOWN.
            Class<E> clazz = defaultValue.getDeclaringClass();
            return Enum.valueOf(clazz, string);
        } catch (IllegalArgumentException | NullPointerException ignored) {
            return defaultValue;
        }
    }

    @NonNull
    public static <E extends Enum<E>> E parse(String string, @Nullable E cachedValue, @NonNull E defaultValue) {
        // A non-null cached value is returned without looking at the string.
        if (cachedValue != null) {
            return cachedValue;
        }

        if (string == null) {
            return defaultValue;
        }

        try {
            Class<E> clazz = defaultValue.getDeclaringClass();
            return Enum.valueOf(clazz, string);
        } catch (IllegalArgumentException | NullPointerException ignored) {
            return defaultValue;
        }
    }
}
