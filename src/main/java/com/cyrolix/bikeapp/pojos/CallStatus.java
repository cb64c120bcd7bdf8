/*
 * Five states that a call's outcome can be reported as.
 */
package com.cyrolix.bikeapp.pojos;

public enum CallStatus {
    SUCCESS, LOADING, LOGGED_OFF, OFFLINE, ERROR
}
