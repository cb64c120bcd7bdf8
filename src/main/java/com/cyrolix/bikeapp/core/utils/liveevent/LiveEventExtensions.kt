package com.cyrolix.bikeapp.core.utils.liveevent

/**
 * Posts value as a new event, so it may be called from any thread.
 */
fun <T> EventLiveData<T>.event(value: T) {
    postValue(Event(value))
}
