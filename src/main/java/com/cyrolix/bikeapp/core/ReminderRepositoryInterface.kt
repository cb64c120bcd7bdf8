package com.cyrolix.bikeapp.core

interface ReminderRepositoryInterface {
    /**
     * No-op implementation; the interface declares no members, so nothing needs overriding.
     */
    class EmptyRepository : ReminderRepositoryInterface {

    }
}
