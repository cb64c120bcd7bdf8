/*
 * Names the three ride kinds, which profiles parcel by constant name.
 */
package com.cyrolix.bikeapp.pojos.user

enum class RidesType {
    COMMUTE, LEISURE, BOTH
}
