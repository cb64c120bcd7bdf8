/*
 * Builds a new RecordSaver each time get is called, pulling its six dependencies from their
 * providers at that moment. Nothing is resolved in the constructor, so the providers may be wired
 * before their targets are ready. If any provider's get fails, this get fails too.
 */
package com.cyrolix.bikeapp.dbtasks;

import com.cyrolix.bikeapp.cyclenow.TrackUploadEngine;
import com.cyrolix.bikeapp.data.local.TrackDao;
import com.cyrolix.bikeapp.geocoding.UmoGeocoder;
import com.cyrolix.bikeapp.persistence.dao.PlaceDao;
import com.cyrolix.bikeapp.preferences.RidePreferences;
import com.cyrolix.bikeapp.preferences.UserPreferences;

import javax.inject.Provider;

public final class RecordSaver_Factory implements Provider {
  public final Provider<UmoGeocoder> umoGeocoderProvider;

  public final Provider<TrackUploadEngine> trackUploadEngineProvider;

  public final Provider<UserPreferences> userPreferencesProvider;

  public final Provider<RidePreferences> ridePreferencesProvider;

  public final Provider<PlaceDao> placeDaoProvider;

  public final Provider<TrackDao> trackDaoProvider;

  public RecordSaver_Factory(Provider<UmoGeocoder> umoGeocoderProvider,
      Provider<TrackUploadEngine> trackUploadEngineProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<RidePreferences> ridePreferencesProvider, Provider<PlaceDao> placeDaoProvider,
      Provider<TrackDao> trackDaoProvider) {
    this.umoGeocoderProvider = umoGeocoderProvider;
    this.trackUploadEngineProvider = trackUploadEngineProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.ridePreferencesProvider = ridePreferencesProvider;
    this.placeDaoProvider = placeDaoProvider;
    this.trackDaoProvider = trackDaoProvider;
  }

  @Override
  public Object get() {
    // Java evaluates the arguments left to right, so the providers are asked in this order. The
    // order must match the RecordSaver constructor: geocoder, upload engine, user and ride
    // preferences, place DAO, track DAO.
    return new RecordSaver(umoGeocoderProvider.get(), trackUploadEngineProvider.get(), userPreferencesProvider.get(), ridePreferencesProvider.get(), placeDaoProvider.get(), trackDaoProvider.get());
  }
}
