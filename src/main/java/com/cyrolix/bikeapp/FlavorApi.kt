package com.cyrolix.bikeapp

import com.cyrolix.bikeapp.core.data.model.Reminder
import timber.log.Timber

/**
 * The flavour's own hooks. This flavour has no reminder screen: its reminder repository never
 * gives one, so a reminder handed in is only logged.
 */
class FlavorApi {
    companion object {
        fun showPreRideReminder(reminder: Reminder) {
            Timber.i("pre-ride reminder: %s", reminder.text)
        }
    }
}
