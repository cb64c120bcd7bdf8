/*
 * Implements Ads with no ads: both getters always return null.
 */
package com.cyrolix.bikeapp.core.ads

class EmptyAds : Ads {
    override fun getPlannerInterstitial(): NativeInterstitial? = null
    override fun getPostTripInterstitial(): NativeInterstitial? = null
}
