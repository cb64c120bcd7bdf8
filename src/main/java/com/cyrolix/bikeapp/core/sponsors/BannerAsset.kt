package com.cyrolix.bikeapp.core.sponsors

/**
 * Has no members; Sponsors.getWideBanner returns it.
 */
class BannerAsset
