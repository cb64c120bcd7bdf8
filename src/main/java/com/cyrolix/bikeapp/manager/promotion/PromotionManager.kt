package com.cyrolix.bikeapp.manager.promotion

import android.content.Context

/**
 * This flavor runs no promotions, so there is no promotion state to reset or expire.
 */
class PromotionManager {

    fun resetPromotion() {
    }

    /**
     * Empty companion object, so extension functions can be declared on
     * PromotionManager.Companion.
     */
    companion object {
        fun enqueueExpirePromotions(context: Context) {
        }
    }
}
