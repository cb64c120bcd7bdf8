package com.cyrolix.bikeapp.core

import com.cyrolix.bikeapp.core.data.model.Reminder

interface ReminderRepositoryInterface {
    /** The reminder to show before a ride starts; a flavour without reminders has none. */
    suspend fun getPreRideReminder(): Reminder? = null

    /**
     * No-op implementation; the interface declares no members, so nothing needs overriding.
     */
    class EmptyRepository : ReminderRepositoryInterface {

    }
}
