package com.cyrolix.bikeapp.ui.lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

/**
 * A {@link MutableLiveData} that only notifies the observer once when {@link #setValue} is called.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

	/**
	 * Raised by each setValue or postValue; the first wrapper to clear it is the only one that
	 * delivers that value.
	 */
	public final AtomicBoolean mPending = new AtomicBoolean(false);

	@Override
	public void observe(LifecycleOwner owner, final Observer<? super T> observer) {

		// All wrappers share mPending, so later observers get nothing for the same value.
		if (hasActiveObservers()) {
			Timber.i("Multiple observers registered but only one will be notified of changes.");
		}

		// Observe the internal MutableLiveData
		super.observe(owner, new SingleLiveEventObserver(this, observer));
	}

	@Override
	public void postValue(T value) {
		mPending.set(true);
		super.postValue(value);
	}

	@Override
	public void setValue(T t) {
		mPending.set(true);
		super.setValue(t);
	}

}
