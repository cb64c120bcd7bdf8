package com.cyrolix.bikeapp.core.sponsors

import androidx.lifecycle.CoroutineLiveDataKt
import kotlinx.coroutines.EventLoopKt

/**
 * No-op Sponsors: every lookup and property yields null, so callers fall back to their unsponsored
 * path.
 */
class EmptySponsors : Sponsors {
    override fun getButtonLogo(vararg keys: String): CoroutineLiveDataKt? = null
    override fun getChainLogo(vararg keys: String): CoroutineLiveDataKt? = null
    override fun getWideBanner(vararg keys: String): BannerAsset? = null
    override fun getName(key: String): String? = null

    override val plannerSponsorId: String? = null

    override val promotedTripPartner: String? = null

    override val statsCustomSponsor: EventLoopKt? = null

    override val campingSponsor: EventLoopKt? = null
}
