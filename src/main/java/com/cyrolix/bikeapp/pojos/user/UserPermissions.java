package com.cyrolix.bikeapp.pojos.user;

/**
 * What the account may do. The ordinal is stored in the preferences, with ANONYMOUS (0) as the
 * value of a missing key.
 */
public enum UserPermissions {
    ANONYMOUS, USER, PREMIUM, ADMIN
}
