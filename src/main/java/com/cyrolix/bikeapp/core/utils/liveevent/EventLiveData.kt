package com.cyrolix.bikeapp.core.utils.liveevent

import androidx.lifecycle.MutableLiveData

/**
 * Holds events; observe it with an EventObserver so each event is handled once.
 */
class EventLiveData<T> : MutableLiveData<Event<T>>()
