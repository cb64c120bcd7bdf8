/*
 * A one-argument callback that ignores its string, touches FlavorApi.Companion and returns null.
 */
package com.cyrolix.bikeapp.ui.main

import com.cyrolix.bikeapp.FlavorApi

class FlavorApiCompanionHandler(private val activity: MainActivity) : Function1<String?, Unit?> {
    override fun invoke(value: String?): Unit? {
        FlavorApi.Companion
        return null
    }
}
