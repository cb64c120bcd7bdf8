package com.cyrolix.bikeapp.core.data.model

/**
 * Receives location fixes and changes to the weak-location state.
 */
interface LocationUser {
    fun useLocation(location: TimedLocation)

    fun onWeakLocation(isWeak: Boolean)
}
