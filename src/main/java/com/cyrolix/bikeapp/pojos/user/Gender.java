package com.cyrolix.bikeapp.pojos.user;

/**
 * User gender values, including UNKNOWN as a fallback.
 */
public enum Gender {
    FEMALE, MALE, UNKNOWN
}
