package com.cyrolix.bikeapp.pojos.user;

/**
 * How often a user cycles, with UNKNOWN as a fallback.
 */
public enum CyclingLevel {
    NEVER, SOMETIMES, OFTEN, UNKNOWN
}
