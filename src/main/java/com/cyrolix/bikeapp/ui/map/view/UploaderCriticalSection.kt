/*
 * Wraps marking a set of persisted events as successfully uploaded so it can run as one
 * SynchronizationGuard critical section.
 */
package com.cyrolix.bikeapp.ui.map.view

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard

/**
 * A SynchronizationGuard.CriticalSection that records success to a given Iterable of events.
 */
internal class UploaderCriticalSection(
    private val uploader: Uploader,
    private val events: Iterable<PersistedEvent>
) : SynchronizationGuard.CriticalSection<Any?> {
    override fun execute(): Any? {
        // Returns null because the section produces no result.
        uploader.eventStore.recordSuccess(events)
        return null
    }
}
