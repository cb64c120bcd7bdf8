/*
 * Lists what the app's dependency graph hands to code that holds only this interface: the distance
 * and duration formatters, the preference stores, repositories for plans, records, messages,
 * reports, GeoJSON, icons and features, the database, the auth provider, the login flow and an
 * ExecutorService. Callers ask for each object through its method instead of building it. The two
 * inject methods fill a StartActivity or a PlannerFragment in place rather than returning
 * anything.
 */
package com.cyrolix.bikeapp;

import com.cyrolix.bikeapp.core.sponsors.Sponsors;
import com.cyrolix.bikeapp.cyclenow.AuthProvider;
import com.cyrolix.bikeapp.cyclenow.CycleNowWork;
import com.cyrolix.bikeapp.cyclenow.PersistentFeaturesRepository;
import com.cyrolix.bikeapp.cyclenow.ReportRepository;
import com.cyrolix.bikeapp.data.repository.FeatureDiscoveryRepository;
import com.cyrolix.bikeapp.dbtasks.GeoJsonRepository;
import com.cyrolix.bikeapp.dbtasks.MessageRepository;
import com.cyrolix.bikeapp.dbtasks.RecordRepository;
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory;
import com.cyrolix.bikeapp.persistence.AppDatabase;
import com.cyrolix.bikeapp.preferences.LocationPreferences;
import com.cyrolix.bikeapp.preferences.LoginReminderPreferences;
import com.cyrolix.bikeapp.preferences.PaywallPreferences;
import com.cyrolix.bikeapp.preferences.UiPreferences;
import com.cyrolix.bikeapp.preferences.UserPreferences;
import com.cyrolix.bikeapp.routing.PlanRepository;
import com.cyrolix.bikeapp.routing.ZonesChecker;
import com.cyrolix.bikeapp.ui.activities.StartActivity;
import com.cyrolix.bikeapp.ui.main.explore.actions.PlannerFragment;
import com.cyrolix.bikeapp.ui.map.feature.IconRepository;
import com.cyrolix.bikeapp.ui.user.LoginFlow;
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter;
import com.cyrolix.bikeapp.ui.utils.DurationFormatter;

import java.util.concurrent.ExecutorService;

/**
 * BikeApp stores its built DaggerBikeAppComponent under this type. Screens that do not cast to
 * DaggerBikeAppComponent reach their dependencies through these members.
 */
public interface BikeAppComponent {
  ViewModelFactory viewModelFactory();

  DistanceFormatter distanceFormatter();

  DurationFormatter durationFormatter();

  PlanRepository planRepository();

  UiPreferences getUiPreferences();

  LocationPreferences getLocationPreferences();

  RecordRepository getRecordRepository();

  ExecutorService getExecutorService();

  PaywallPreferences getPaywallPreferences();

  LoginReminderPreferences getLoginReminderPreferences();

  MessageRepository getMessageRepository();

  CycleNowWork cycleNowWork();

  Sponsors getSponsors();

  FeatureDiscoveryRepository featureDiscoveryRepository();

  UserPreferences getUserPreferences();

  ZonesChecker getZonesChecker();

  ReportRepository getReportRepository();

  GeoJsonRepository getGeoJsonRepository();

  AppDatabase getAppDatabase();

  AuthProvider getAuthProvider();

  IconRepository iconRepository();

  PersistentFeaturesRepository getPersistentFeaturesRepository();

  LoginFlow loginFlow();

  /**
   * A method that takes one object and returns void fills that object's injected members, so they
   * stay unset until this runs and it must come before the activity uses them.
   */
  void inject(StartActivity activity);

  /**
   * Same as for StartActivity: the fragment's injected members are set only by this call.
   */
  void inject(PlannerFragment fragment);
}
