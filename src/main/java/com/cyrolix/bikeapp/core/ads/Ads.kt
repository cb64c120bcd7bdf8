/*
 * Supplies optional native interstitials for the planner and after a trip.
 */
package com.cyrolix.bikeapp.core.ads

interface Ads {
    fun getPlannerInterstitial(): NativeInterstitial?
    fun getPostTripInterstitial(): NativeInterstitial?
}
