package com.cyrolix.bikeapp.pojos.user;

/**
 * Three privacy levels, from open to none.
 */
public enum EventPrivacyLevel {
	OPEN, DISCREET, NONE
}
