package com.cyrolix.bikeapp.pojos;

/**
 * Labels a trip as family, sport or unknown.
 */
public enum TripLabel {
    FAMILY, SPORT, UNKNOWN
}
