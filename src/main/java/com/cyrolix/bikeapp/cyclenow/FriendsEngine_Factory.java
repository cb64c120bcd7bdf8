/*
 * Provides six different objects from one raw-typed class, chosen by the classId fixed at
 * construction: 0 FriendsEngine, 1 BadgeRepository, 2 ReportRepository, 3 SpamReportRepository, 4
 * TrackUploadEngine, and any other value UserRepository. The four provider fields keep their
 * FriendsEngine names but hold different dependencies in each case, and each case casts them by
 * slot. The code that creates an instance must therefore pass providers in the order its case
 * reads them.
 */
package com.cyrolix.bikeapp.cyclenow;

import android.content.Context;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.data.local.TrackDao;
import com.cyrolix.bikeapp.data.remote.TrackApi;
import com.cyrolix.bikeapp.dbtasks.GeoJsonRepository;
import com.cyrolix.bikeapp.persistence.dao.BadgeDao;
import com.cyrolix.bikeapp.preferences.UserPreferences;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class FriendsEngine_Factory implements Provider {
  // selects which of the merged factories this instance builds
  public final int classId;

  public final Provider cycleNowApiProvider;

  public final Provider authProvider;

  public final Provider executorLazyProvider;

  public final Provider userPreferencesProvider;

  public FriendsEngine_Factory(Provider cycleNowApiProvider, Provider authProvider,
      Provider executorLazyProvider, Provider userPreferencesProvider, int classId) {
    this.classId = classId;
    this.cycleNowApiProvider = cycleNowApiProvider;
    this.authProvider = authProvider;
    this.executorLazyProvider = executorLazyProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public Object get() {
    switch (classId) {
      case 0: {
        CycleNowApi api = (CycleNowApi) cycleNowApiProvider.get();
        AuthProvider provider = (AuthProvider) authProvider.get();
        // Only this case wraps its provider in DoubleCheck.lazy, so the engine fetches the
        // Executor once, on first use, and reuses it.
        Lazy lazy = DoubleCheck.lazy(executorLazyProvider);
        UserPreferences preferences = (UserPreferences) userPreferencesProvider.get();
        return new FriendsEngine(api, provider, lazy, preferences);
      }
      case 1: {
        // Here the slots hold, in order, a BadgeDao, CycleNowApi, AuthProvider and Executor; a
        // wrong order fails with ClassCastException when get() runs.
        BadgeDao dao = (BadgeDao) cycleNowApiProvider.get();
        CycleNowApi api = (CycleNowApi) authProvider.get();
        AuthProvider provider = (AuthProvider) executorLazyProvider.get();
        Executor executor = (Executor) userPreferencesProvider.get();
        return new BadgeRepository(dao, api, provider, executor);
      }
      // Unlike case 1, the Executor sits in the second slot and the AuthProvider in the third.
      case 2: {
        CycleNowApi api = (CycleNowApi) cycleNowApiProvider.get();
        Executor executor = (Executor) authProvider.get();
        AuthProvider provider = (AuthProvider) executorLazyProvider.get();
        GeoJsonRepository repository = (GeoJsonRepository) userPreferencesProvider.get();
        return new ReportRepository(api, executor, provider, repository);
      }
      // Same slot order as case 2, with a Context in the last slot instead of a GeoJsonRepository.
      case 3: {
        CycleNowApi api = (CycleNowApi) cycleNowApiProvider.get();
        Executor executor = (Executor) authProvider.get();
        AuthProvider provider = (AuthProvider) executorLazyProvider.get();
        Context context = (Context) userPreferencesProvider.get();
        return new SpamReportRepository(api, executor, provider, context);
      }
      case 4: {
        TrackApi api = (TrackApi) cycleNowApiProvider.get();
        AuthProvider provider = (AuthProvider) authProvider.get();
        UserPreferences preferences = (UserPreferences) executorLazyProvider.get();
        TrackDao dao = (TrackDao) userPreferencesProvider.get();
        return new TrackUploadEngine(api, provider, preferences, dao);
      }
      // Every classId outside 0 to 4 lands here, e.g. 5 and -1 both build a UserRepository.
      default: {
        CycleNowApi api = (CycleNowApi) cycleNowApiProvider.get();
        AuthProvider provider = (AuthProvider) authProvider.get();
        Context context = (Context) executorLazyProvider.get();
        TrackDao dao = (TrackDao) userPreferencesProvider.get();
        return new UserRepository(api, provider, context, dao);
      }
    }
  }
}
