/*
 * One Provider that builds either of two repositories, switching on classId. The four raw-typed
 * provider slots are shared by both cases and cast at get time, so a binding of the wrong type
 * only fails with ClassCastException when get runs.
 */
package com.cyrolix.bikeapp.cyclenow.profile;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.cyclenow.AuthProvider;
import com.cyrolix.bikeapp.cyclenow.CycleNowWork;
import com.cyrolix.bikeapp.data.local.VehicleDao;
import com.cyrolix.bikeapp.preferences.UserPreferences;

import javax.inject.Provider;

public final class VehicleRepository_Factory implements Provider {
  // 0 builds a VehicleRepository, any other value a UserInfoRepository
  public final int classId;

  public final Provider authProvider;

  public final Provider cycleNowApiProvider;

  public final Provider vehicleDaoProvider;

  public final Provider userPreferencesProvider;

  /**
   * The classId argument comes last; the same four slots feed different parameter types depending
   * on it.
   */
  public VehicleRepository_Factory(Provider authProvider, Provider cycleNowApiProvider,
      Provider vehicleDaoProvider, Provider userPreferencesProvider, int classId) {
    this.classId = classId;
    this.authProvider = authProvider;
    this.cycleNowApiProvider = cycleNowApiProvider;
    this.vehicleDaoProvider = vehicleDaoProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public Object get() {
    switch (classId) {
      case 0:
        return new VehicleRepository((AuthProvider) authProvider.get(),
            (CycleNowApi) cycleNowApiProvider.get(), (VehicleDao) vehicleDaoProvider.get(),
            (UserPreferences) userPreferencesProvider.get());
      // Here the authProvider slot supplies the CycleNowWork argument and the vehicleDaoProvider
      // slot supplies the AuthProvider, so the field names match their contents only for classId
      // 0.
      default:
        return new UserInfoRepository((CycleNowWork) authProvider.get(),
            (CycleNowApi) cycleNowApiProvider.get(), (AuthProvider) vehicleDaoProvider.get(),
            (UserPreferences) userPreferencesProvider.get());
    }
  }
}
