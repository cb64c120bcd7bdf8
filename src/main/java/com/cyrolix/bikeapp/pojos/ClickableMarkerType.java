/*
 * Three kinds of map marker that can be clicked.
 */
package com.cyrolix.bikeapp.pojos;

public enum ClickableMarkerType {
    BS, SAVED_PLACE, MAP_LAYER
}
