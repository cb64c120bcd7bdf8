package com.cyrolix.bikeapp.ui.lifecycle;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

public final class Transforms {

	/**
	 * Like Transformation.switchMap but creates AbsentLiveData directly from function parameter when it is null
	 */
	public static <X, Y> LiveData<Y> switchMapNullable(LiveData<X> trigger, final Function<X, LiveData<Y>> func) {
		// A null trigger value yields an AbsentLiveData without calling func, so func never
		// receives null.
		final TransformsFunction function = new TransformsFunction(func);
		return Transformations.switchMap(trigger, value -> (LiveData<Y>) function.apply(value));
	}

}
