/*
 * Forwards changes to a wrapped observer only while its SingleLiveEvent's shared pending flag is
 * set.
 */
package com.cyrolix.bikeapp.ui.lifecycle;

import androidx.lifecycle.Observer;

public final class SingleLiveEventObserver implements Observer {

	public final SingleLiveEvent liveEvent;
	public final Observer wrappedObserver;

	@Override
	public final void onChanged(Object t) {
		// Clearing the flag atomically means each set or post reaches at most one wrapper,
		// whichever sees it first.
		if (liveEvent.mPending.compareAndSet(true, false)) {
			wrappedObserver.onChanged(t);
		}
	}

	public SingleLiveEventObserver(SingleLiveEvent liveEvent, Observer wrappedObserver) {
		this.liveEvent = liveEvent;
		this.wrappedObserver = wrappedObserver;
	}

}
