/*
 * One Function type with two behaviours, chosen by the constructor that ran and recorded in
 * classId. With a wrapped function, it maps a null input to AbsentLiveData and passes any other
 * input through. With a PlaceRepository, it turns a SuggestionRequest into a LiveData that starts
 * as Loading and is filled by a task on the repository's executor.
 */
package com.cyrolix.bikeapp.ui.lifecycle;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cyrolix.bikeapp.core.data.repository.common.Loading;
import com.cyrolix.bikeapp.dbtasks.PlaceRepository;
import com.cyrolix.bikeapp.dbtasks.PlaceRepositoryFetchTask;
import com.cyrolix.bikeapp.ui.places.PlaceChooserViewModel;

public final class TransformsFunction implements Function {

	public final int classId;
	public final Object captured;

	@Override
	public final Object apply(Object obj) {
		// Only the Function constructor sets 0; the other branch assumes captured is a
		// PlaceRepository.
		switch (classId) {
		case 0:
			final Function function = (Function) captured;

			if (obj == null) {
				return new AbsentLiveData<>();
			} else {
				return (LiveData) function.apply(obj);
			}
		default:
			final PlaceRepository placeRepository = (PlaceRepository) captured;
			final PlaceChooserViewModel.SuggestionRequest suggestionRequest = (PlaceChooserViewModel.SuggestionRequest) obj;

			// Starts in the loading state; the repository task fills in the suggestions
			final MutableLiveData liveData = new MutableLiveData<>(new Loading<>(null));
			// The fetch runs asynchronously, so the LiveData is returned at once, still in the
			// Loading state.
			placeRepository.getExecutorService().execute(new PlaceRepositoryFetchTask(
					placeRepository,
					suggestionRequest.getText(),
					liveData,
					suggestionRequest.getCenter().getLat(),
					suggestionRequest.getCenter().getLon(),
					suggestionRequest.getCount()
			));
			return liveData;
		}
	}

	public TransformsFunction(Function function) {
		this.classId = 0;
		this.captured = function;
	}

	public TransformsFunction(PlaceRepository placeRepository) {
		this.classId = 1;
		this.captured = placeRepository;
	}
}
