package com.cyrolix.bikeapp.core.utils.liveevent

import androidx.lifecycle.Observer

/**
 * Passes each event's content to onEvent once; events already handled are skipped.
 */
class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onEvent)
    }
}
