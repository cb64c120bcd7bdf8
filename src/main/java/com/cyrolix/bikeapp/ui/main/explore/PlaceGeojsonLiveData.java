/*
 * Exposes saved places as a string value. It follows the DAO's latestSaved query only while it has
 * active observers, attaching a MergedObserver when it becomes active and detaching it when it
 * becomes inactive.
 */
package com.cyrolix.bikeapp.ui.main.explore;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.cyrolix.bikeapp.persistence.dao.PlaceDao;
import com.cyrolix.bikeapp.persistence.model.Place;
import com.cyrolix.bikeapp.ui.main.MergedObserver;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class PlaceGeojsonLiveData extends LiveData<String> {

    public final Observer<Object> observer = new MergedObserver(this);
    public final ExecutorService executorService;
    public LiveData<List<Place>> source;

    public PlaceGeojsonLiveData(ExecutorService executorService, PlaceDao placeDao) {
        this.executorService = executorService;
        // The query LiveData is created once here and reused in every active period.
        source = placeDao.latestSaved(100);
    }

    @Override
    public void onActive() {
        source.observeForever(observer);
    }

    /**
     * PlaceGeojsonRunnable posts the saved places' GeoJSON from the executor.
     */
    @Override
    public void postValue(String value) {
        super.postValue(value);
    }

    @Override
    public void onInactive() {
        // Pairs with the observeForever in onActive, so the source does not keep the observer
        // registered while nothing is watching.
        source.removeObserver(observer);

    }
}
