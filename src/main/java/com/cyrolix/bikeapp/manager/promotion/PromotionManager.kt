package com.cyrolix.bikeapp.manager.promotion

class PromotionManager {
    /**
     * Empty companion object, so extension functions can be declared on
     * PromotionManager.Companion.
     */
    companion object
}
