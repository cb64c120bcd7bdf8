/*
 * Implements Sponsors with no data: each lookup returns null whatever keys it is given, and each
 * property is null, so callers take their no-sponsor path.
 */
package com.cyrolix.bikeapp.core.sponsors

class EmptySponsors : Sponsors {
    override fun getButtonLogo(vararg keys: String): BannerAsset? = null
    override fun getChainLogo(vararg keys: String): BannerAsset? = null
    override fun getWideBanner(vararg keys: String): BannerAsset? = null
    override fun getName(key: String): String? = null

    override val plannerSponsorId: String? = null

    override val promotedTripPartner: String? = null

    override val statsCustomSponsor: BannerAsset? = null

    override val campingSponsor: BannerAsset? = null
}
