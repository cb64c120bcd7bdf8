/*
 * Kind of activity for gamification: walking, cycling, or UNKNOWN.
 */
package com.cyrolix.bikeapp.core.data.enums;

public enum GamificationMode {
    WALK,
    BIKE,
    UNKNOWN
}
