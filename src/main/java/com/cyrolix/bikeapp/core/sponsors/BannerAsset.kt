package com.cyrolix.bikeapp.core.sponsors

/**
 * Has no members; the Sponsors lookups return it (a banner, a logo, a sponsor).
 */
class BannerAsset
