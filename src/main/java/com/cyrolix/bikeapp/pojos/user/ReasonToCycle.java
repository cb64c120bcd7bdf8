package com.cyrolix.bikeapp.pojos.user;

/**
 * Reasons a user cycles, with UNKNOWN as a fallback.
 */
public enum ReasonToCycle {
    HEALTH, TRAINING, MONEY_SAVINGS, TIME_SAVINGS, ECOLOGY, INDEPENDENCE, UNKNOWN
}
