/*
 * An interstitial ad known to callers only by its Int durationS.
 */
package com.cyrolix.bikeapp.core.ads

interface NativeInterstitial {
    val durationS: Int
}
