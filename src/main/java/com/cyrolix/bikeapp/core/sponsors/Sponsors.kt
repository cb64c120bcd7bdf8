package com.cyrolix.bikeapp.core.sponsors

import androidx.lifecycle.CoroutineLiveDataKt
import kotlinx.coroutines.EventLoopKt

/**
 * Every member is nullable, and EmptySponsors returns null for all of them, so callers must handle
 * absence.
 */
interface Sponsors {
    fun getWideBanner(vararg keys: String): BannerAsset?
    fun getButtonLogo(vararg keys: String): CoroutineLiveDataKt?
    fun getChainLogo(vararg keys: String): CoroutineLiveDataKt?
    fun getName(key: String): String?
    val plannerSponsorId: String?
    val promotedTripPartner: String?
    val statsCustomSponsor: EventLoopKt?
    val campingSponsor: EventLoopKt?
}
