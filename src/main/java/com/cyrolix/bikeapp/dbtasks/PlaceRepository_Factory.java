/*
 * A single Provider that builds one of three repositories, chosen by classId, from four providers
 * held in fixed slots. The field names fit only the PlaceRepository case. In the other cases the
 * same slots carry different types, and get casts each result to the type the chosen constructor
 * takes. Each call to get builds a new instance. Providers wired with the wrong types for their
 * classId fail with ClassCastException when get runs, not at construction.
 */
package com.cyrolix.bikeapp.dbtasks;

import android.content.res.Resources;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.cyclenow.AuthProvider;
import com.cyrolix.bikeapp.geocoding.UmoGeocoder;
import com.cyrolix.bikeapp.persistence.dao.CacheDao;
import com.cyrolix.bikeapp.persistence.dao.MessageDao;
import com.cyrolix.bikeapp.persistence.dao.PlaceDao;
import com.cyrolix.bikeapp.ui.places.PlaceSearchFilter;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class PlaceRepository_Factory implements Provider {
  // 0 builds a PlaceRepository, 1 a GeoJsonRepository, any other value a MessageRepository
  public final int classId;

  /**
   * Slot 1: an UmoGeocoder for case 0, a CycleNowApi otherwise.
   */
  public final Provider umoGeocoderProvider;

  /**
   * Slot 2: a PlaceDao, Resources, or AuthProvider, by case.
   */
  public final Provider placeDaoProvider;

  /**
   * Slot 3: must be an ExecutorService for case 0; any Executor works for the other cases.
   */
  public final Provider executorServiceProvider;

  /**
   * Slot 4: a PlaceSearchFilter, CacheDao, or MessageDao, by case.
   */
  public final Provider placeSearchFilterProvider;

  public PlaceRepository_Factory(Provider umoGeocoderProvider, Provider placeDaoProvider,
      Provider executorServiceProvider, Provider placeSearchFilterProvider, int classId) {
    this.classId = classId;
    this.umoGeocoderProvider = umoGeocoderProvider;
    this.placeDaoProvider = placeDaoProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.placeSearchFilterProvider = placeSearchFilterProvider;
  }

  @Override
  public Object get() {
    // For example, classId 2 and classId -1 both fall through to default and build a
    // MessageRepository.
    switch (classId) {
      case 0:
        return new PlaceRepository((UmoGeocoder) umoGeocoderProvider.get(),
            (PlaceDao) placeDaoProvider.get(), (ExecutorService) executorServiceProvider.get(),
            (PlaceSearchFilter) placeSearchFilterProvider.get());
      case 1:
        return new GeoJsonRepository((CycleNowApi) umoGeocoderProvider.get(),
            (Resources) placeDaoProvider.get(), (Executor) executorServiceProvider.get(),
            (CacheDao) placeSearchFilterProvider.get());
      default:
        return new MessageRepository((CycleNowApi) umoGeocoderProvider.get(),
            (AuthProvider) placeDaoProvider.get(), (Executor) executorServiceProvider.get(),
            (MessageDao) placeSearchFilterProvider.get());
    }
  }
}
