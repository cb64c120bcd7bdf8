/*
 * Reports whether the activity's current purchase-sync event was already handled: Unit if so, null
 * if the event is missing or unhandled.
 */
package com.cyrolix.bikeapp.ui.main

import com.cyrolix.bikeapp.FlavorApi

class PurchaseSyncHandler(private val activity: MainActivity) : Function1<String?, Unit?> {
    override fun invoke(value: String?): Unit? {
        val event = activity.heroUpdateEngine.purchaseSyncEvent.value
        return if (event != null && event.hasBeenHandled.get()) {
            Unit
        } else {
            FlavorApi.Companion
            null
        }
    }
}
