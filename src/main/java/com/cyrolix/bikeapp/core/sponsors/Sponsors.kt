/*
 * Declares keyed lookups that return a BannerAsset or a name, or null, plus nullable sponsor
 * properties; the vararg lookups accept any number of keys.
 */
package com.cyrolix.bikeapp.core.sponsors

interface Sponsors {
    fun getWideBanner(vararg keys: String): BannerAsset?
    fun getButtonLogo(vararg keys: String): BannerAsset?
    fun getChainLogo(vararg keys: String): BannerAsset?
    fun getName(key: String): String?
    val plannerSponsorId: String?
    val promotedTripPartner: String?
    val statsCustomSponsor: BannerAsset?
    val campingSponsor: BannerAsset?
}
