/*
 * Builds and holds the app's object graph: one component instance turns an AppModule and a
 * WorkerModule into providers for databases, HTTP clients, preferences, repositories, view models
 * and background worker factories. The constructor runs initialize once, and initialize only links
 * providers together, so no database, HTTP client or repository exists until something first calls
 * get(). A provider wrapped by DoubleCheck hands out one shared instance for the life of the
 * component, while a bare factory builds a new object on every call. Callers reach the graph in
 * three ways: through the accessor methods, through the view-model factory, and through the inject
 * methods, which fill fields of one activity and three other UI classes.
 */
package com.cyrolix.bikeapp;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.work.WorkManager;

import com.cyrolix.bikeapp.di.module.workers.WorkerModule;
import com.cyrolix.bikeapp.api.ApiLocaleProvider;
import com.cyrolix.bikeapp.api.ApiLocaleProvider_Factory;
import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.api.RoutingApi;
import com.cyrolix.bikeapp.core.ReminderRepositoryInterface;
import com.cyrolix.bikeapp.core.ReminderRepositoryInterface_EmptyRepository_Factory;
import com.cyrolix.bikeapp.core.ads.Ads;
import com.cyrolix.bikeapp.core.ads.EmptyAds_Factory;
import com.cyrolix.bikeapp.core.sponsors.EmptySponsors_Factory;
import com.cyrolix.bikeapp.core.sponsors.Sponsors;
import com.cyrolix.bikeapp.cyclenow.AuthProvider;
import com.cyrolix.bikeapp.cyclenow.BadgeRepository;
import com.cyrolix.bikeapp.cyclenow.CycleNowModule_ProvideAuthProviderFactory;
import com.cyrolix.bikeapp.cyclenow.CycleNowModule_ProvideCycleNowApiFactory;
import com.cyrolix.bikeapp.cyclenow.CycleNowModule_ProvideCycleNowClientFactory;
import com.cyrolix.bikeapp.cyclenow.CycleNowModule_ProvideCycleNowTokenClientFactory;
import com.cyrolix.bikeapp.cyclenow.CycleNowModule_ProvideOnlineUserApiFactory;
import com.cyrolix.bikeapp.cyclenow.CycleNowModule_ProvideTrackApiFactory;
import com.cyrolix.bikeapp.cyclenow.CycleNowWork;
import com.cyrolix.bikeapp.cyclenow.CycleNowWork_Factory;
import com.cyrolix.bikeapp.cyclenow.FeedRepository;
import com.cyrolix.bikeapp.cyclenow.FeedRepository_Factory;
import com.cyrolix.bikeapp.cyclenow.FriendsEngine;
import com.cyrolix.bikeapp.cyclenow.FriendsEngine_Factory;
import com.cyrolix.bikeapp.cyclenow.MergeUserWorker_Factory;
import com.cyrolix.bikeapp.cyclenow.MergeUserWorker_Factory_Impl;
import com.cyrolix.bikeapp.cyclenow.PersistentFeaturesRepository;
import com.cyrolix.bikeapp.cyclenow.PersistentFeaturesRepository_Factory;
import com.cyrolix.bikeapp.cyclenow.PolicyAgreementWorker_Factory;
import com.cyrolix.bikeapp.cyclenow.PolicyAgreementWorker_Factory_Impl;
import com.cyrolix.bikeapp.cyclenow.ReportRepository;
import com.cyrolix.bikeapp.cyclenow.SpamReportRepository;
import com.cyrolix.bikeapp.cyclenow.TrackDownloadEngine;
import com.cyrolix.bikeapp.cyclenow.TrackDownloadEngine_Factory;
import com.cyrolix.bikeapp.cyclenow.TrackUploadEngine;
import com.cyrolix.bikeapp.cyclenow.UserRepository;
import com.cyrolix.bikeapp.cyclenow.VehicleSyncWorker_Factory;
import com.cyrolix.bikeapp.cyclenow.VehicleSyncWorker_Factory_Impl;
import com.cyrolix.bikeapp.cyclenow.communication.ContactUsWorker_Factory;
import com.cyrolix.bikeapp.cyclenow.communication.ContactUsWorker_Factory_Impl;
import com.cyrolix.bikeapp.cyclenow.communication.MarkMessageReadWorker_Factory;
import com.cyrolix.bikeapp.cyclenow.communication.MarkMessageReadWorker_Factory_Impl;
import com.cyrolix.bikeapp.cyclenow.communication.PollVoteWorker_Factory;
import com.cyrolix.bikeapp.cyclenow.communication.PollVoteWorker_Factory_Impl;
import com.cyrolix.bikeapp.cyclenow.community.UploadReportWorker_Factory;
import com.cyrolix.bikeapp.cyclenow.community.UploadReportWorker_Factory_Impl;
import com.cyrolix.bikeapp.cyclenow.device.DeleteDeviceWorker_Factory;
import com.cyrolix.bikeapp.cyclenow.device.DeleteDeviceWorker_Factory_Impl;
import com.cyrolix.bikeapp.cyclenow.friends.ContactsRepository;
import com.cyrolix.bikeapp.cyclenow.friends.ContactsRepository_Factory;
import com.cyrolix.bikeapp.cyclenow.premium.PurchaseTokenWorker_Factory;
import com.cyrolix.bikeapp.cyclenow.premium.PurchaseTokenWorker_Factory_Impl;
import com.cyrolix.bikeapp.cyclenow.profile.DeviceRefreshWorker_Factory;
import com.cyrolix.bikeapp.cyclenow.profile.DeviceRefreshWorker_Factory_Impl;
import com.cyrolix.bikeapp.cyclenow.profile.UploadAvatarWorker_Factory;
import com.cyrolix.bikeapp.cyclenow.profile.UploadAvatarWorker_Factory_Impl;
import com.cyrolix.bikeapp.cyclenow.profile.UploadProfileWorker_Factory;
import com.cyrolix.bikeapp.cyclenow.profile.UploadProfileWorker_Factory_Impl;
import com.cyrolix.bikeapp.cyclenow.profile.UploadUserLocationWorker_Factory;
import com.cyrolix.bikeapp.cyclenow.profile.UploadUserLocationWorker_Factory_Impl;
import com.cyrolix.bikeapp.cyclenow.profile.UserInfoRepository;
import com.cyrolix.bikeapp.cyclenow.profile.VehicleRepository;
import com.cyrolix.bikeapp.cyclenow.profile.VehicleRepository_Factory;
import com.cyrolix.bikeapp.cyclenow.rides.DeleteTrackWorker_Factory;
import com.cyrolix.bikeapp.cyclenow.rides.DeleteTrackWorker_Factory_Impl;
import com.cyrolix.bikeapp.cyclenow.rides.PlanFeedbackWorker_Factory;
import com.cyrolix.bikeapp.cyclenow.rides.PlanFeedbackWorker_Factory_Impl;
import com.cyrolix.bikeapp.cyclenow.rides.TrackFeedbackWorker_Factory;
import com.cyrolix.bikeapp.cyclenow.rides.TrackFeedbackWorker_Factory_Impl;
import com.cyrolix.bikeapp.cyclenow.rides.TrackReplaceWorker_Factory;
import com.cyrolix.bikeapp.cyclenow.rides.TrackReplaceWorker_Factory_Impl;
import com.cyrolix.bikeapp.cyclenow.rides.TrackSyncWorker_Factory;
import com.cyrolix.bikeapp.cyclenow.rides.TrackSyncWorker_Factory_Impl;
import com.cyrolix.bikeapp.data.local.AreaDao;
import com.cyrolix.bikeapp.data.local.MapLayerDao;
import com.cyrolix.bikeapp.data.local.MetadataDao;
import com.cyrolix.bikeapp.data.local.PersistentFeaturesPreferences;
import com.cyrolix.bikeapp.data.local.PlanDao;
import com.cyrolix.bikeapp.data.local.SavedPlanDao;
import com.cyrolix.bikeapp.data.local.TrackDao;
import com.cyrolix.bikeapp.data.local.TrackFunFactPreferences;
import com.cyrolix.bikeapp.data.local.TrackFunFactPreferences_Factory;
import com.cyrolix.bikeapp.data.local.TripDao;
import com.cyrolix.bikeapp.data.local.VehicleDao;
import com.cyrolix.bikeapp.data.local.games.ChallengeDao;
import com.cyrolix.bikeapp.data.local.games.CompetitionDao;
import com.cyrolix.bikeapp.data.local.games.LeaderboardDao;
import com.cyrolix.bikeapp.data.local.games.StreakPreferences;
import com.cyrolix.bikeapp.data.remote.TrackApi;
import com.cyrolix.bikeapp.data.remote.UserApi;
import com.cyrolix.bikeapp.data.repository.AreaDownloader;
import com.cyrolix.bikeapp.data.repository.FeatureDiscoveryRepository;
import com.cyrolix.bikeapp.data.repository.GamePointsRepository;
import com.cyrolix.bikeapp.data.repository.GamePointsRepository_Factory;
import com.cyrolix.bikeapp.data.repository.GameRepository;
import com.cyrolix.bikeapp.data.repository.GameRepository_Factory;
import com.cyrolix.bikeapp.data.repository.LayersRepository;
import com.cyrolix.bikeapp.data.repository.LayersRepository_Factory;
import com.cyrolix.bikeapp.data.repository.TripRepository;
import com.cyrolix.bikeapp.data.repository.TripRepository_Factory;
import com.cyrolix.bikeapp.data.repository.UxRepository;
import com.cyrolix.bikeapp.dbtasks.GPXExporter;
import com.cyrolix.bikeapp.dbtasks.GPXExporter_Factory;
import com.cyrolix.bikeapp.dbtasks.GeoJsonRepository;
import com.cyrolix.bikeapp.dbtasks.MessageRepository;
import com.cyrolix.bikeapp.dbtasks.PlaceRepository;
import com.cyrolix.bikeapp.dbtasks.PlaceRepository_Factory;
import com.cyrolix.bikeapp.dbtasks.RecordRepository;
import com.cyrolix.bikeapp.dbtasks.RecordRepository_Factory;
import com.cyrolix.bikeapp.dbtasks.RecordSaver;
import com.cyrolix.bikeapp.dbtasks.RecordSaver_Factory;
import com.cyrolix.bikeapp.dbtasks.RecordsStatsRepository;
import com.cyrolix.bikeapp.dbtasks.RecordsStatsRepository_Factory;
import com.cyrolix.bikeapp.di.module.AppModule;
import com.cyrolix.bikeapp.di.module.AppModule_ProvideApplicationFactory;
import com.cyrolix.bikeapp.di.module.AppModule_ProvideExecutorFactory;
import com.cyrolix.bikeapp.di.module.AppModule_ProvideExecutorServiceFactory;
import com.cyrolix.bikeapp.di.module.AppModule_ProvideResourcesFactory;
import com.cyrolix.bikeapp.di.module.AppModule_ProviderModuleNavigatorFactory;
import com.cyrolix.bikeapp.di.module.GeocodingModule_ProvideUmoGeocoderServiceFactory;
import com.cyrolix.bikeapp.di.module.NetModule_ProvideGzipRequestInterceptorFactory;
import com.cyrolix.bikeapp.di.module.NetModule_ProvideHttpLoggingInterceptorFactory;
import com.cyrolix.bikeapp.di.module.NetModule_ProvideOkHttpCacheFactory;
import com.cyrolix.bikeapp.di.module.NetModule_ProvideOkHttpClientFactory;
import com.cyrolix.bikeapp.di.module.PreferencesModule_ProvideApplicationContextFactory;
import com.cyrolix.bikeapp.di.module.PreferencesModule_ProvideFeatureDiscoveryPreferencesFactory;
import com.cyrolix.bikeapp.di.module.PreferencesModule_ProvideFeedbackPreferencesFactory;
import com.cyrolix.bikeapp.di.module.PreferencesModule_ProvideHintPreferencesFactory;
import com.cyrolix.bikeapp.di.module.PreferencesModule_ProvideLocationPreferencesFactory;
import com.cyrolix.bikeapp.di.module.PreferencesModule_ProvideLoginReminderPreferencesFactory;
import com.cyrolix.bikeapp.di.module.PreferencesModule_ProvidePaywallPreferencesFactory;
import com.cyrolix.bikeapp.di.module.PreferencesModule_ProvidePersistentFeaturesPreferencesFactory;
import com.cyrolix.bikeapp.di.module.PreferencesModule_ProvideRidePreferencesFactory;
import com.cyrolix.bikeapp.di.module.PreferencesModule_ProvideUiPreferencesFactory;
import com.cyrolix.bikeapp.di.module.PreferencesModule_ProvideUserPreferencesFactory;
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory;
import com.cyrolix.bikeapp.di.module.workers.WorkerModule_ProvideWorkManagerFactory;
import com.cyrolix.bikeapp.geocoding.UmoGeocoder;
import com.cyrolix.bikeapp.geocoding.UmoGeocoderService;
import com.cyrolix.bikeapp.geocoding.UmoGeocoder_Factory;
import com.cyrolix.bikeapp.manager.promotion.PromotionManager;
import com.cyrolix.bikeapp.manager.promotion.PromotionManager_Factory;
import com.cyrolix.bikeapp.network.AddIdTokenInterceptor;
import com.cyrolix.bikeapp.network.AddIdTokenInterceptor_Factory;
import com.cyrolix.bikeapp.network.AddLocaleInterceptor;
import com.cyrolix.bikeapp.network.AddLocaleInterceptor_Factory;
import com.cyrolix.bikeapp.network.GzipRequestInterceptor;
import com.cyrolix.bikeapp.notifications.DeviceRegistrationEngine;
import com.cyrolix.bikeapp.notifications.DeviceRegistrationEngine_Factory;
import com.cyrolix.bikeapp.persistence.AppDatabase;
import com.cyrolix.bikeapp.persistence.PersistenceModule_ProvideAppDatabaseFactory;
import com.cyrolix.bikeapp.persistence.PersistenceModule_ProvideCacheDaoFactory;
import com.cyrolix.bikeapp.persistence.PersistenceModule_ProvideChallengeDaoFactory;
import com.cyrolix.bikeapp.persistence.PersistenceModule_ProvideCompetitionDaoFactory;
import com.cyrolix.bikeapp.persistence.PersistenceModule_ProvideLeaderboardDaoFactory;
import com.cyrolix.bikeapp.persistence.PersistenceModule_ProvideMapLayerDaoFactory;
import com.cyrolix.bikeapp.persistence.PersistenceModule_ProvideMessageDaoFactory;
import com.cyrolix.bikeapp.persistence.PersistenceModule_ProvideMetadataDaoFactory;
import com.cyrolix.bikeapp.persistence.PersistenceModule_ProvidePlaceDaoFactory;
import com.cyrolix.bikeapp.persistence.PersistenceModule_ProvidePlanDaoFactory;
import com.cyrolix.bikeapp.persistence.PersistenceModule_ProvideSavedPlanDaoFactory;
import com.cyrolix.bikeapp.persistence.PersistenceModule_ProvideTrackDaoFactory;
import com.cyrolix.bikeapp.persistence.PersistenceModule_ProvideTrackDatabaseFactory;
import com.cyrolix.bikeapp.persistence.PersistenceModule_ProvideTripDaoFactory;
import com.cyrolix.bikeapp.persistence.TrackDatabase;
import com.cyrolix.bikeapp.persistence.dao.BadgeDao;
import com.cyrolix.bikeapp.persistence.dao.CacheDao;
import com.cyrolix.bikeapp.persistence.dao.MessageDao;
import com.cyrolix.bikeapp.persistence.dao.PlaceDao;
import com.cyrolix.bikeapp.persistence.prepopulate.DatabasePopulator;
import com.cyrolix.bikeapp.persistence.prepopulate.DatabasePopulator_Factory;
import com.cyrolix.bikeapp.preferences.FeatureDiscoveryPreferences;
import com.cyrolix.bikeapp.preferences.FeedbackPreferences;
import com.cyrolix.bikeapp.preferences.HintPreferences;
import com.cyrolix.bikeapp.preferences.LocationPreferences;
import com.cyrolix.bikeapp.preferences.LoginReminderPreferences;
import com.cyrolix.bikeapp.preferences.PaywallPreferences;
import com.cyrolix.bikeapp.preferences.RidePreferences;
import com.cyrolix.bikeapp.preferences.TtfPreferences;
import com.cyrolix.bikeapp.preferences.TtfPreferences_Factory;
import com.cyrolix.bikeapp.preferences.UiPreferences;
import com.cyrolix.bikeapp.preferences.UserPreferences;
import com.cyrolix.bikeapp.preferences.UserStatsPreferences;
import com.cyrolix.bikeapp.preferences.UxPreferences;
import com.cyrolix.bikeapp.preferences.VersionPreferences;
import com.cyrolix.bikeapp.routing.PlanRepository;
import com.cyrolix.bikeapp.routing.PlanRepository_Factory;
import com.cyrolix.bikeapp.routing.PlannerAPI;
import com.cyrolix.bikeapp.routing.PlannerAPI_Factory;
import com.cyrolix.bikeapp.routing.RoutingModule_ProvideRoutingApiFactory;
import com.cyrolix.bikeapp.routing.ZonesChecker;
import com.cyrolix.bikeapp.routing.ZonesChecker_Factory;
import com.cyrolix.bikeapp.ui.activities.StartActivity;
import com.cyrolix.bikeapp.ui.main.explore.actions.PlannerFragment;
import com.cyrolix.bikeapp.ui.places.PlanPersonalizer;
import com.cyrolix.bikeapp.ui.user.trips.TripFilter;
import com.cyrolix.bikeapp.ui.achievements.stats.StatsViewModel;
import com.cyrolix.bikeapp.ui.achievements.stats.StatsViewModel_Factory;
import com.cyrolix.bikeapp.ui.games.GamesViewModel;
import com.cyrolix.bikeapp.ui.games.GamesViewModel_Factory;
import com.cyrolix.bikeapp.ui.games.challenges.ChallengesViewModel;
import com.cyrolix.bikeapp.ui.games.challenges.ChallengesViewModel_Factory;
import com.cyrolix.bikeapp.ui.games.competitions.CompetitionsViewModel;
import com.cyrolix.bikeapp.ui.games.competitions.CompetitionsViewModel_Factory;
import com.cyrolix.bikeapp.ui.games.disciplines.BadgesViewModel;
import com.cyrolix.bikeapp.ui.games.disciplines.BadgesViewModel_Factory;
import com.cyrolix.bikeapp.ui.games.disciplines.DisciplineViewModel;
import com.cyrolix.bikeapp.ui.games.disciplines.DisciplineViewModel_Factory;
import com.cyrolix.bikeapp.ui.games.ranking.LeaderboardsViewModel;
import com.cyrolix.bikeapp.ui.games.ranking.LeaderboardsViewModel_Factory;
import com.cyrolix.bikeapp.ui.games.ranking.detail.LeaderboardViewModel;
import com.cyrolix.bikeapp.ui.games.ranking.detail.LeaderboardViewModel_Factory;
import com.cyrolix.bikeapp.ui.history.ImageViewModel;
import com.cyrolix.bikeapp.ui.history.ImageViewModel_Factory;
import com.cyrolix.bikeapp.ui.history.RideHeadersViewModel;
import com.cyrolix.bikeapp.ui.history.RideHeadersViewModel_Factory;
import com.cyrolix.bikeapp.ui.history.SimilarRidesViewModel;
import com.cyrolix.bikeapp.ui.history.SimilarRidesViewModel_Factory;
import com.cyrolix.bikeapp.ui.history.TrackUpdateViewModel;
import com.cyrolix.bikeapp.ui.history.TrackUpdateViewModel_Factory;
import com.cyrolix.bikeapp.ui.history.details.RideDetailsDataViewModel;
import com.cyrolix.bikeapp.ui.history.details.RideDetailsDataViewModel_Factory;
import com.cyrolix.bikeapp.ui.history.model.HeatmapViewModel;
import com.cyrolix.bikeapp.ui.history.model.HeatmapViewModel_Factory;
import com.cyrolix.bikeapp.ui.history.model.RideSocialViewModel;
import com.cyrolix.bikeapp.ui.history.model.RideSocialViewModel_Factory;
import com.cyrolix.bikeapp.ui.history.share.ShareViewModel;
import com.cyrolix.bikeapp.ui.history.share.ShareViewModel_Factory;
import com.cyrolix.bikeapp.ui.intro.IntroViewModel;
import com.cyrolix.bikeapp.ui.intro.IntroViewModel_Factory;
import com.cyrolix.bikeapp.ui.main.MapLayerViewModel;
import com.cyrolix.bikeapp.ui.main.MapLayerViewModel_Factory;
import com.cyrolix.bikeapp.ui.main.explore.actions.PlannerViewModel;
import com.cyrolix.bikeapp.ui.main.explore.actions.PlannerViewModel_Factory;
import com.cyrolix.bikeapp.ui.main.explore.actions.TripPickerViewModel;
import com.cyrolix.bikeapp.ui.main.explore.actions.TripPickerViewModel_Factory;
import com.cyrolix.bikeapp.ui.main.explore.actions.feedback.FeedbackViewModel;
import com.cyrolix.bikeapp.ui.main.explore.actions.feedback.FeedbackViewModel_Factory;
import com.cyrolix.bikeapp.ui.main.feed.FeedViewModel;
import com.cyrolix.bikeapp.ui.main.feed.FeedViewModel_Factory;
import com.cyrolix.bikeapp.ui.main.feed.mapobject.FeedMapObjectViewModel;
import com.cyrolix.bikeapp.ui.main.feed.mapobject.FeedMapObjectViewModel_Factory;
import com.cyrolix.bikeapp.ui.main.feed.post.FeedPostViewModel;
import com.cyrolix.bikeapp.ui.main.feed.post.FeedPostViewModel_Factory;
import com.cyrolix.bikeapp.ui.main.feed.track.FeedTrackViewModel;
import com.cyrolix.bikeapp.ui.main.feed.track.FeedTrackViewModel_Factory;
import com.cyrolix.bikeapp.ui.main.guide.CyclingTipsLiveData;
import com.cyrolix.bikeapp.ui.main.guide.OldGuideFragment;
import com.cyrolix.bikeapp.ui.main.home.MessageViewModel;
import com.cyrolix.bikeapp.ui.main.home.MessageViewModel_Factory;
import com.cyrolix.bikeapp.ui.main.home.MessagesViewModel;
import com.cyrolix.bikeapp.ui.main.home.MessagesViewModel_Factory;
import com.cyrolix.bikeapp.ui.map.MapObjectDetailViewModel;
import com.cyrolix.bikeapp.ui.map.MapObjectDetailViewModel_Factory;
import com.cyrolix.bikeapp.ui.map.ReportDetailViewModel;
import com.cyrolix.bikeapp.ui.map.ReportDetailViewModel_Factory;
import com.cyrolix.bikeapp.ui.map.feature.IconRepository;
import com.cyrolix.bikeapp.ui.map.switcher.LayerSwitchViewModel;
import com.cyrolix.bikeapp.ui.map.switcher.LayerSwitchViewModel_Factory;
import com.cyrolix.bikeapp.ui.places.AllPlacesViewModel;
import com.cyrolix.bikeapp.ui.places.AllPlacesViewModel_Factory;
import com.cyrolix.bikeapp.ui.places.PlaceChooserViewModel;
import com.cyrolix.bikeapp.ui.places.PlaceChooserViewModel_Factory;
import com.cyrolix.bikeapp.ui.places.PlaceResultViewModel;
import com.cyrolix.bikeapp.ui.places.PlaceResultViewModel_Factory;
import com.cyrolix.bikeapp.ui.places.PlaceSearchFilter;
import com.cyrolix.bikeapp.ui.places.PlaceSearchFilter_Factory;
import com.cyrolix.bikeapp.ui.places.SelectedPlaceViewModel;
import com.cyrolix.bikeapp.ui.places.SelectedPlaceViewModel_Factory;
import com.cyrolix.bikeapp.ui.ride.PlanViewModel;
import com.cyrolix.bikeapp.ui.ride.PlanViewModel_Factory;
import com.cyrolix.bikeapp.ui.ride.choice.PlanGamePointsViewModel;
import com.cyrolix.bikeapp.ui.ride.choice.PlanGamePointsViewModel_Factory;
import com.cyrolix.bikeapp.ui.ride.choice.gpx.GpxDownloadViewModel;
import com.cyrolix.bikeapp.ui.ride.choice.gpx.GpxDownloadViewModel_Factory;
import com.cyrolix.bikeapp.ui.ride.progress.NavigationViewModel;
import com.cyrolix.bikeapp.ui.ride.progress.NavigationViewModel_Factory;
import com.cyrolix.bikeapp.ui.user.LoginFlow;
import com.cyrolix.bikeapp.ui.user.subscription.HeroUpdateEngine;
import com.cyrolix.bikeapp.ui.user.subscription.HeroUpdateEngine_Factory;
import com.cyrolix.bikeapp.ui.user.trips.TripsViewModel;
import com.cyrolix.bikeapp.ui.user.trips.TripsViewModel_Factory;
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleEditViewModel;
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleEditViewModel_Factory;
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleTypeSelectorViewModel;
import com.cyrolix.bikeapp.ui.user.vehicle.VehicleTypeSelectorViewModel_Factory;
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter;
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter_Factory;
import com.cyrolix.bikeapp.ui.utils.DurationFormatter;
import com.cyrolix.bikeapp.ui.utils.DurationFormatter_Factory;
import com.cyrolix.bikeapp.ui.utils.EnergyFormatter;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Every provider field below is public and non-final. Each one is assigned exactly once, by
 * initialize, while the constructor runs. A field assigned through DoubleCheck.provider returns
 * the same object on every get() once it has been created. A field assigned a bare factory builds
 * a fresh object per get(), even when the objects it depends on are shared singletons.
 */
public final class DaggerBikeAppComponent implements BikeAppComponent {
  /**
   * Stored from the constructor argument. The WorkManager provider is built from this same module
   * object, which initialize receives as well.
   */
  public final WorkerModule workerModule;

  /**
   * Root of the graph. It is a singleton that asks the AppModule for the Application. The
   * application context, the HTTP cache and several view models are all derived from this
   * provider, so it has to be assigned before any of them.
   */
  public Provider<Application> provideApplicationProvider;

  public Provider<Context> provideApplicationContextProvider;

  /**
   * Holds the DelegateFactory placeholder created in initialize, not the real database factory.
   * The placeholder is needed because the database factory and the populator factory each need the
   * other. Once setDelegate has run, it behaves as a component-wide singleton.
   */
  public Provider<AppDatabase> provideAppDatabaseProvider;

  /**
   * Unscoped, so every get() builds a new DatabasePopulator. Each one is built from the
   * application context provider and from the database placeholder, which is a provider rather
   * than a built database.
   */
  public Provider<DatabasePopulator> databasePopulatorProvider;

  public Provider<BadgeDao> provideBadgeDaoProvider;

  public Provider<Cache> provideOkHttpCacheProvider;

  public Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

  public Provider<GzipRequestInterceptor> provideGzipRequestInterceptorProvider;

  /**
   * The base HTTP client. It is a singleton built from the disk cache and the logging and gzip
   * interceptors. The planner API, the geocoder service, the routing API and iconRepository()
   * receive this client directly. The CycleNow clients are derived from it further down.
   */
  public Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Singleton shared by four consumers: the locale interceptor, the geocoder, the challenges view
   * model and the upload-profile worker factory. All four therefore read locale information from
   * one object.
   */
  public Provider<ApiLocaleProvider> apiLocaleProvider;

  /**
   * Unscoped. Within this component its only consumer is the CycleNow client factory, and that
   * client is itself cached by DoubleCheck.
   */
  public Provider<AddLocaleInterceptor> addLocaleInterceptorProvider;

  /**
   * Client for CycleNow calls, built from the base client and the locale interceptor. CycleNowApi
   * and the online UserApi are created on this client. The token client is created on top of it by
   * adding the ID-token interceptor.
   */
  public Provider<OkHttpClient> provideCycleNowClientProvider;

  /**
   * The most widely shared API singleton. Repositories, view models and ten of the eighteen worker
   * factories all receive this same provider, so they all call through one CycleNowApi instance.
   */
  public Provider<CycleNowApi> provideCycleNowApiProvider;

  public Provider<SharedPreferences> provideSharedPreferencesProvider;

  public Provider<UserPreferences> provideUserPreferencesProvider;

  /**
   * Singleton built from user preferences and CycleNowApi. Repositories, view models, the ID-token
   * interceptor and many worker factories are given this provider, so every consumer works with
   * one AuthProvider object.
   */
  public Provider<AuthProvider> provideAuthProvider;

  public Provider<Executor> provideExecutorProvider;

  public Provider<BadgeRepository> badgeRepositoryProvider;

  public Provider<BadgesViewModel> badgesViewModelProvider;

  public Provider<UserApi> provideOnlineUserApiProvider;

  public Provider<LeaderboardDao> provideLeaderboardDaoProvider;

  public Provider<ChallengeDao> provideChallengeDaoProvider;

  public Provider<CompetitionDao> provideCompetitionDaoProvider;

  /**
   * A second database singleton, built from the application context alone. Unlike AppDatabase it
   * needs no populator and no placeholder. The track DAO is always read from this database.
   */
  public Provider<TrackDatabase> provideTrackDatabaseProvider;

  /**
   * Unscoped. Each get() asks the singleton TrackDatabase for its DAO again. The trackDao() method
   * performs the same lookup but adds a null check.
   */
  public Provider<TrackDao> provideTrackDaoProvider;

  public Provider<StreakPreferences> provideStreakPreferencesProvider;

  public Provider<UiPreferences> provideUiPreferencesProvider;

  public Provider<GameRepository> gameRepositoryProvider;

  public Provider<DisciplineViewModel> disciplineViewModelProvider;

  public Provider<MessageDao> provideMessageDaoProvider;

  public Provider<MessageRepository> messageRepositoryProvider;

  public Provider<MessagesViewModel> messagesViewModelProvider;

  /**
   * Singleton built from the WorkerModule and the application context. Every CycleNowWork, whether
   * it comes from the provider or from cycleNowWork(), shares this one WorkManager.
   */
  public Provider<WorkManager> provideWorkManagerProvider;

  /**
   * Unscoped. Each get() builds a new CycleNowWork, and the message, feedback and track-update
   * view models and the record repository factory each receive this provider.
   */
  public Provider<CycleNowWork> cycleNowWorkProvider;

  public Provider<MessageViewModel> messageViewModelProvider;

  public Provider<Resources> provideResourcesProvider;

  public Provider<CacheDao> provideCacheDaoProvider;

  public Provider<GeoJsonRepository> geoJsonRepositoryProvider;

  public Provider<ReportRepository> reportRepositoryProvider;

  public Provider<TtfPreferences> ttfPreferencesProvider;

  public Provider<ReportDetailViewModel> reportDetailViewModelProvider;

  public Provider<RecordsStatsRepository> recordsStatsRepositoryProvider;

  public Provider<PersistentFeaturesPreferences> providePersistentFeaturesPreferencesProvider;

  public Provider<PersistentFeaturesRepository> persistentFeaturesRepositoryProvider;

  public Provider<HeatmapViewModel> heatmapViewModelProvider;

  public Provider<RecordRepository> recordRepositoryProvider;

  public Provider<TrackFunFactPreferences> trackFunFactPreferencesProvider;

  public Provider<GPXExporter> gPXExporterProvider;

  public Provider<RideDetailsDataViewModel> rideDetailsDataViewModelProvider;

  public Provider<PlannerAPI> plannerAPIProvider;

  public Provider<MapLayerDao> provideMapLayerDaoProvider;

  public Provider<LayersRepository> layersRepositoryProvider;

  public Provider<SavedPlanDao> provideSavedPlanDaoProvider;

  public Provider<PlanDao> providePlanDaoProvider;

  public Provider<PlanRepository> planRepositoryProvider;

  public Provider<UmoGeocoderService> provideUmoGeocoderServiceProvider;

  public Provider<UmoGeocoder> umoGeocoderProvider;

  public Provider<PlaceDao> providePlaceDaoProvider;

  public Provider<ExecutorService> provideExecutorServiceProvider;

  public Provider<PlaceSearchFilter> placeSearchFilterProvider;

  public Provider<PlaceRepository> placeRepositoryProvider;

  public Provider<PlanViewModel> planViewModelProvider;

  public Provider<GamePointsRepository> gamePointsRepositoryProvider;

  public Provider<PlanGamePointsViewModel> planGamePointsViewModelProvider;

  public Provider<AllPlacesViewModel> allPlacesViewModelProvider;

  public Provider<LocationPreferences> provideLocationPreferencesProvider;

  public Provider<PlaceChooserViewModel> placeChooserViewModelProvider;

  public Provider<RoutingApi> provideRoutingApiProvider;

  public Provider<ZonesChecker> zonesCheckerProvider;

  public Provider<RidePreferences> provideRidePreferencesProvider;

  public Provider<VehicleDao> provideVehicleDaoProvider;

  public Provider<VehicleRepository> vehicleRepositoryProvider;

  public Provider<Sponsors> provideSponsorsProvider;

  public Provider<Ads> provideAdsProvider;

  public Provider<PlannerViewModel> plannerViewModelProvider;

  public Provider<PlaceResultViewModel> placeResultViewModelProvider;

  public Provider<SelectedPlaceViewModel> selectedPlaceViewModelProvider;

  public Provider<ChallengesViewModel> challengesViewModelProvider;

  public Provider<CompetitionsViewModel> competitionsViewModelProvider;

  public Provider<LeaderboardsViewModel> leaderboardsViewModelProvider;

  public Provider<LeaderboardViewModel> leaderboardViewModelProvider;

  public Provider<GamesViewModel> gamesViewModelProvider;

  public Provider<TripPickerViewModel> tripPickerViewModelProvider;

  public Provider<FeedbackViewModel> feedbackViewModelProvider;

  public Provider<MapLayerViewModel> mapLayerViewModelProvider;

  public Provider<FeedRepository> feedRepositoryProvider;

  public Provider<MapObjectDetailViewModel> mapObjectDetailViewModelProvider;

  public Provider<HintPreferences> provideHintPreferencesProvider;

  public Provider<IntroViewModel> introViewModelProvider;

  public Provider<DistanceFormatter> distanceFormatterProvider;

  public Provider<DurationFormatter> durationFormatterProvider;

  public Provider<ShareViewModel> shareViewModelProvider;

  public Provider<LayerSwitchViewModel> layerSwitchViewModelProvider;

  public Provider<GpxDownloadViewModel> gpxDownloadViewModelProvider;

  public Provider<TripDao> provideTripDaoProvider;

  public Provider<MetadataDao> provideMetadataDaoProvider;

  public Provider<TripRepository> tripRepositoryProvider;

  public Provider<TripsViewModel> tripsViewModelProvider;

  public Provider<StatsViewModel> statsViewModelProvider;

  public Provider<RideHeadersViewModel> rideHeadersViewModelProvider;

  public Provider<TrackUpdateViewModel> trackUpdateViewModelProvider;

  public Provider<SimilarRidesViewModel> similarRidesViewModelProvider;

  public Provider<VehicleEditViewModel> vehicleEditViewModelProvider;

  public Provider<ImageViewModel> imageViewModelProvider;

  public Provider<UserRepository> userRepositoryProvider;

  public Provider<FeedViewModel> feedViewModelProvider;

  public Provider<SpamReportRepository> spamReportRepositoryProvider;

  public Provider<FeedPostViewModel> feedPostViewModelProvider;

  public Provider<FeedMapObjectViewModel> feedMapObjectViewModelProvider;

  public Provider<FeedTrackViewModel> feedTrackViewModelProvider;

  public Provider<AddIdTokenInterceptor> addIdTokenInterceptorProvider;

  public Provider<OkHttpClient> provideCycleNowTokenClientProvider;

  public Provider<TrackApi> provideTrackApiProvider;

  public Provider<RideSocialViewModel> rideSocialViewModelProvider;

  /**
   * Bound to the implementation named ReminderRepositoryInterface.EmptyRepository, taken from that
   * factory's static instance and cached. The navigation view model is its only consumer here.
   */
  public Provider<ReminderRepositoryInterface> provideReminderRepositoryProvider;

  public Provider<NavigationViewModel> navigationViewModelProvider;

  public Provider<VehicleTypeSelectorViewModel> vehicleTypeSelectorViewModelProvider;

  public Provider<FeatureDiscoveryPreferences> provideFeatureDiscoveryPreferencesProvider;

  public Provider<FeedbackPreferences> provideFeedbackPreferencesProvider;

  public Provider<UserInfoRepository> userInfoRepositoryProvider;

  public Provider<TrackUploadEngine> trackUploadEngineProvider;

  public Provider<UxPreferences> provideUxPreferencesProvider;

  public Provider<PaywallPreferences> providePaywallPreferencesProvider;

  public Provider<PromotionManager> promotionManagerProvider;

  public Provider<ContactsRepository> contactsRepositoryProvider;

  public Provider<FriendsEngine> friendsEngineProvider;

  public Provider<VersionPreferences> provideVersionPreferencesProvider;

  public Provider<RecordSaver> recordSaverProvider;

  public Provider<DeviceRegistrationEngine> deviceRegistrationEngineProvider;

  public Provider<LoginReminderPreferences> provideLoginReminderPreferencesProvider;

  public Provider<HeroUpdateEngine> heroUpdateEngineProvider;

  /**
   * Worker factories are numbered in creation order, from factoryProvider (upload profile) to
   * factoryProvider18 (vehicle sync). Each one holds a single factory object created in initialize
   * and returns that object on every get(). Their type is only Object, so readers must cast.
   */
  public Provider<Object> factoryProvider;

  public Provider<Object> factoryProvider2;

  public Provider<Object> factoryProvider3;

  public Provider<Object> factoryProvider4;

  public Provider<Object> factoryProvider5;

  public Provider<Object> factoryProvider6;

  public Provider<Object> factoryProvider7;

  public Provider<Object> factoryProvider8;

  public Provider<Object> factoryProvider9;

  public Provider<Object> factoryProvider10;

  /**
   * Unscoped. Each get() builds a new TrackDownloadEngine from the track API and track DAO
   * providers. loginFlow() builds its engine directly and does not use this field.
   */
  public Provider<TrackDownloadEngine> trackDownloadEngineProvider;

  public Provider<Object> factoryProvider11;

  public Provider<Object> factoryProvider12;

  public Provider<Object> factoryProvider13;

  public Provider<Object> factoryProvider14;

  public Provider<Object> factoryProvider15;

  public Provider<Object> factoryProvider16;

  public Provider<Object> factoryProvider17;

  public Provider<Object> factoryProvider18;

  /**
   * Singleton taken from the AppModule, typed only as Object. It is assigned last because nothing
   * else in initialize depends on it.
   */
  public Provider<Object> providerModuleNavigatorProvider;

  /**
   * Stores the worker module, then links every provider in one pass. Construction creates only
   * factories, wrappers and worker factory objects and builds no database, client or repository.
   * The first get() on a singleton is the point where those objects are created.
   */
  public DaggerBikeAppComponent(AppModule appModuleParam, WorkerModule workerModuleParam) {
    this.workerModule = workerModuleParam;
    initialize(appModuleParam, workerModuleParam);
  }

  /**
   * Entry point for creating the component. The Builder's constructor is private, so callers
   * outside this class get a builder only through this method.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The app module must be given; the worker module has no state and is made here.
   */
  public static final class Builder {
    /**
     * Stays null until appModule(...) is called. build() refuses to continue while it is still
     * null.
     */
    private AppModule appModule;

    private Builder() {
    }

    /**
     * Rejects null immediately: checkNotNull throws NullPointerException. Returns this builder so
     * calls can be chained. A second call replaces the module given earlier.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Throws IllegalStateException if appModule(...) was never called. Each build() creates a
     * fresh WorkerModule and a fresh component. Two builds therefore give two separate graphs,
     * each with its own singletons, such as two AppDatabase instances.
     */
    public BikeAppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerBikeAppComponent(appModule, new WorkerModule());
    }
  }

  /**
   * Not cached here. Every call fetches the DAO from the singleton AppDatabase, which creates the
   * database through the placeholder on first use. If the database returns null, requireNonNull
   * throws NullPointerException with the given message.
   */
  public final AreaDao areaDao() {
    return Objects.requireNonNull(provideAppDatabaseProvider.get().areaDao(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new CycleNowWork on every call without going through cycleNowWorkProvider, though it
   * still uses the singleton WorkManager. StartActivity and every loginFlow() call each receive
   * their own instance.
   */
  public final CycleNowWork cycleNowWork() {
    return new CycleNowWork(provideWorkManagerProvider.get());
  }

  /**
   * Builds the formatter directly rather than through durationFormatterProvider. Like that
   * unscoped provider, it gives a new formatter per call over the shared application context.
   */
  public final DurationFormatter durationFormatter() {
    return new DurationFormatter(provideApplicationContextProvider.get());
  }

  /**
   * Builds a new repository per call. It combines the feature-discovery and user preference
   * singletons with a DAO freshly fetched through trackDao(). The PlannerFragment injection is one
   * caller.
   */
  public final FeatureDiscoveryRepository featureDiscoveryRepository() {
    return new FeatureDiscoveryRepository(provideFeatureDiscoveryPreferencesProvider.get(), provideUserPreferencesProvider.get(), trackDao());
  }

  /**
   * Builds a new IconRepository per call. It receives the application context, the base HTTP
   * client singleton and the version-preferences singleton.
   */
  public final IconRepository iconRepository() {
    return new IconRepository(provideApplicationContextProvider.get(), provideOkHttpClientProvider.get(), provideVersionPreferencesProvider.get());
  }

  /**
   * No provider exists for this type. Every call, including each StartActivity and PlannerFragment
   * injection, builds a separate UserStatsPreferences from the application context.
   */
  public final UserStatsPreferences userStatsPreferences() {
    return new UserStatsPreferences(provideApplicationContextProvider.get());
  }

  /**
   * Builds a new repository per call, each one wrapping the single cached UxPreferences object.
   */
  public final UxRepository uxRepository() {
    return new UxRepository(provideUxPreferencesProvider.get());
  }

  /**
   * Same lookup as provideTrackDaoProvider, but with an explicit requireNonNull that throws
   * NullPointerException if the database returns null. featureDiscoveryRepository() and
   * loginFlow() both use this method.
   */
  public final TrackDao trackDao() {
    return Objects.requireNonNull(provideTrackDatabaseProvider.get().trackDao(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds a new downloader per call from location preferences, CycleNowApi and areaDao(). Each
   * StartActivity injection gets its own downloader.
   */
  public final AreaDownloader areaDownloader() {
    return new AreaDownloader(provideLocationPreferencesProvider.get(), provideCycleNowApiProvider.get(), areaDao());
  }

  /**
   * Builds a new repository per call, reading the vehicle DAO from the AppDatabase singleton with
   * the same null check as areaDao(). It does not use vehicleRepositoryProvider.
   */
  public final VehicleRepository vehicleRepository() {
    return new VehicleRepository(provideAuthProvider.get(), provideCycleNowApiProvider.get(), Objects.requireNonNull(
        provideAppDatabaseProvider.get().vehicleDao(), "Cannot return null from a non-@Nullable @Provides method"), provideUserPreferencesProvider.get());
  }

  /**
   * Assembles a new LoginFlow on every call. The user preferences, user repository, user-info
   * repository and track upload engine are component singletons. The CycleNowWork and the
   * TrackDownloadEngine, which is built over the track API and trackDao(), are new each time. Each
   * OldGuideFragment injection therefore gets its own flow, but all flows share the same
   * repositories.
   */
  public final LoginFlow loginFlow() {
    return new LoginFlow(provideUserPreferencesProvider.get(), cycleNowWork(), userRepositoryProvider.get(), userInfoRepositoryProvider.get(), trackUploadEngineProvider.get(), new TrackDownloadEngine(provideTrackApiProvider.get(), trackDao()));
  }

  /**
   * Builds a new formatter per call from the application context and the UI preferences singleton.
   */
  public final EnergyFormatter energyFormatter() {
    return new EnergyFormatter(provideApplicationContextProvider.get(), provideUiPreferencesProvider.get());
  }

  /**
   * Builds a new ViewModelFactory whose map links each view-model class to its provider. All 41
   * providers are unscoped, so each lookup creates a new view model, while dependencies wrapped in
   * DoubleCheck are shared. For example, PlanViewModel and PlannerViewModel receive the same
   * PlaceRepository. DisciplineViewModel and GamesViewModel, by contrast, each get a new
   * GameRepository, because gameRepositoryProvider is unscoped.
   */
  public final ViewModelFactory viewModelFactory() {
    // The size hint of 41 equals the number of put calls that follow. Adding a view model means
    // adding a put and raising this number, although a wrong hint affects only the map's initial
    // sizing.
    MapBuilder builder = MapBuilder.newMapBuilder(41);
    // The raw Provider casts let providers of many concrete view-model types go into one map. Keys
    // must stay distinct, because a second put for the same class would replace the first. build()
    // hands the finished map to the factory.
    return new ViewModelFactory(builder.put(BadgesViewModel.class, (Provider) badgesViewModelProvider).put(DisciplineViewModel.class, (Provider) disciplineViewModelProvider).put(MessagesViewModel.class, (Provider) messagesViewModelProvider).put(MessageViewModel.class, (Provider) messageViewModelProvider).put(ReportDetailViewModel.class, (Provider) reportDetailViewModelProvider).put(HeatmapViewModel.class, (Provider) heatmapViewModelProvider).put(RideDetailsDataViewModel.class, (Provider) rideDetailsDataViewModelProvider).put(PlanViewModel.class, (Provider) planViewModelProvider).put(PlanGamePointsViewModel.class, (Provider) planGamePointsViewModelProvider).put(AllPlacesViewModel.class, (Provider) allPlacesViewModelProvider).put(PlaceChooserViewModel.class, (Provider) placeChooserViewModelProvider).put(PlannerViewModel.class, (Provider) plannerViewModelProvider).put(PlaceResultViewModel.class, (Provider) placeResultViewModelProvider).put(SelectedPlaceViewModel.class, (Provider) selectedPlaceViewModelProvider).put(ChallengesViewModel.class, (Provider) challengesViewModelProvider).put(CompetitionsViewModel.class, (Provider) competitionsViewModelProvider).put(LeaderboardsViewModel.class, (Provider) leaderboardsViewModelProvider).put(LeaderboardViewModel.class, (Provider) leaderboardViewModelProvider).put(GamesViewModel.class, (Provider) gamesViewModelProvider).put(TripPickerViewModel.class, (Provider) tripPickerViewModelProvider).put(FeedbackViewModel.class, (Provider) feedbackViewModelProvider).put(MapLayerViewModel.class, (Provider) mapLayerViewModelProvider).put(MapObjectDetailViewModel.class, (Provider) mapObjectDetailViewModelProvider).put(IntroViewModel.class, (Provider) introViewModelProvider).put(ShareViewModel.class, (Provider) shareViewModelProvider).put(LayerSwitchViewModel.class, (Provider) layerSwitchViewModelProvider).put(GpxDownloadViewModel.class, (Provider) gpxDownloadViewModelProvider).put(TripsViewModel.class, (Provider) tripsViewModelProvider).put(StatsViewModel.class, (Provider) statsViewModelProvider).put(RideHeadersViewModel.class, (Provider) rideHeadersViewModelProvider).put(TrackUpdateViewModel.class, (Provider) trackUpdateViewModelProvider).put(SimilarRidesViewModel.class, (Provider) similarRidesViewModelProvider).put(VehicleEditViewModel.class, (Provider) vehicleEditViewModelProvider).put(ImageViewModel.class, (Provider) imageViewModelProvider).put(FeedViewModel.class, (Provider) feedViewModelProvider).put(FeedPostViewModel.class, (Provider) feedPostViewModelProvider).put(FeedMapObjectViewModel.class, (Provider) feedMapObjectViewModelProvider).put(FeedTrackViewModel.class, (Provider) feedTrackViewModelProvider).put(RideSocialViewModel.class, (Provider) rideSocialViewModelProvider).put(NavigationViewModel.class, (Provider) navigationViewModelProvider).put(VehicleTypeSelectorViewModel.class, (Provider) vehicleTypeSelectorViewModelProvider).build());
  }

  /**
   * Assigns the provider fields in dependency order. A factory captures the value each field holds
   * when it is constructed, so a field must be set before any later line passes it on, or that
   * factory would keep null. Nothing here calls get(), so the order only puts references in place;
   * it does not decide when objects are created.
   */
  private void initialize(final AppModule appModuleParam,
      final WorkerModule workerModuleParam) {
    this.provideApplicationProvider = DoubleCheck.provider((Provider) new AppModule_ProvideApplicationFactory(appModuleParam));
    // The application context is derived from the Application provider just above, and most
    // preference and repository factories below depend on it.
    this.provideApplicationContextProvider = DoubleCheck.provider((Provider) new PreferencesModule_ProvideApplicationContextFactory((Provider) provideApplicationProvider));
    // The placeholder comes first because the populator factory on the next line needs a database
    // provider before the real database factory exists.
    this.provideAppDatabaseProvider = new DelegateFactory<>();
    this.databasePopulatorProvider = new DatabasePopulator_Factory((Provider) provideApplicationContextProvider, (Provider) provideAppDatabaseProvider);
    // Closes the cycle by pointing the placeholder at a singleton database factory that receives
    // the populator provider. A get() on the placeholder before this call would throw
    // IllegalStateException, and a second setDelegate would also throw. Nothing above calls get().
    DelegateFactory.setDelegate(this.provideAppDatabaseProvider, DoubleCheck.provider((Provider) new PersistenceModule_ProvideAppDatabaseFactory((Provider) provideApplicationContextProvider, (Provider) this.databasePopulatorProvider)));
    this.provideBadgeDaoProvider = (Provider) new PersistenceModule_ProvideTripDaoFactory((Provider) provideAppDatabaseProvider, 1);
    // Cache, logging interceptor and gzip interceptor are each wrapped in DoubleCheck. The two
    // interceptors come from static factory instances, so the base client is always built from
    // exactly one of each.
    this.provideOkHttpCacheProvider = DoubleCheck.provider((Provider) new NetModule_ProvideOkHttpCacheFactory((Provider) provideApplicationProvider));
    this.provideHttpLoggingInterceptorProvider = DoubleCheck.provider((Provider) NetModule_ProvideHttpLoggingInterceptorFactory.InstanceHolder.INSTANCE);
    this.provideGzipRequestInterceptorProvider = DoubleCheck.provider((Provider) NetModule_ProvideGzipRequestInterceptorFactory.InstanceHolder.INSTANCE);
    // Receives all three of the providers above, so they must be assigned first. Everything that
    // reaches the network in this component starts from this client.
    this.provideOkHttpClientProvider = DoubleCheck.provider((Provider) new NetModule_ProvideOkHttpClientFactory((Provider) provideOkHttpCacheProvider, (Provider) provideHttpLoggingInterceptorProvider, (Provider) provideGzipRequestInterceptorProvider));
    this.apiLocaleProvider = DoubleCheck.provider((Provider) new ApiLocaleProvider_Factory((Provider) provideApplicationContextProvider));
    this.addLocaleInterceptorProvider = new AddLocaleInterceptor_Factory((Provider) apiLocaleProvider);
    this.provideCycleNowClientProvider = DoubleCheck.provider((Provider) new CycleNowModule_ProvideCycleNowClientFactory((Provider) provideOkHttpClientProvider, (Provider) addLocaleInterceptorProvider));
    this.provideCycleNowApiProvider = DoubleCheck.provider((Provider) new CycleNowModule_ProvideCycleNowApiFactory((Provider) provideCycleNowClientProvider));
    this.provideSharedPreferencesProvider = DoubleCheck.provider((Provider) new AppModule_ProvideApplicationFactory((Provider) provideApplicationProvider));
    this.provideUserPreferencesProvider = DoubleCheck.provider((Provider) new PreferencesModule_ProvideUserPreferencesFactory((Provider) provideSharedPreferencesProvider, (Provider) provideApplicationContextProvider));
    this.provideAuthProvider = DoubleCheck.provider((Provider) new CycleNowModule_ProvideAuthProviderFactory((Provider) provideUserPreferencesProvider, (Provider) provideCycleNowApiProvider));
    this.provideExecutorProvider = DoubleCheck.provider((Provider) new AppModule_ProvideExecutorFactory(appModuleParam));
    this.badgeRepositoryProvider = DoubleCheck.provider((Provider) new FriendsEngine_Factory((Provider) provideBadgeDaoProvider, (Provider) provideCycleNowApiProvider, (Provider) provideAuthProvider, (Provider) provideExecutorProvider, 1));
    this.badgesViewModelProvider = new BadgesViewModel_Factory((Provider) badgeRepositoryProvider, (Provider) provideUserPreferencesProvider);
    // The online UserApi is built on the locale client, not on the token client. The game
    // repository is its only consumer here.
    this.provideOnlineUserApiProvider = DoubleCheck.provider((Provider) new CycleNowModule_ProvideOnlineUserApiFactory((Provider) provideCycleNowClientProvider));
    this.provideLeaderboardDaoProvider = new PersistenceModule_ProvideLeaderboardDaoFactory((Provider) provideAppDatabaseProvider);
    this.provideChallengeDaoProvider = new PersistenceModule_ProvideChallengeDaoFactory((Provider) provideAppDatabaseProvider);
    this.provideCompetitionDaoProvider = new PersistenceModule_ProvideCompetitionDaoFactory((Provider) provideAppDatabaseProvider);
    this.provideTrackDatabaseProvider = DoubleCheck.provider((Provider) new PersistenceModule_ProvideTrackDatabaseFactory((Provider) provideApplicationContextProvider));
    this.provideTrackDaoProvider = new PersistenceModule_ProvideTrackDaoFactory((Provider) provideTrackDatabaseProvider);
    this.provideStreakPreferencesProvider = DoubleCheck.provider((Provider) new AppModule_ProvideExecutorFactory((Provider) provideApplicationContextProvider));
    this.provideUiPreferencesProvider = DoubleCheck.provider((Provider) new PreferencesModule_ProvideUiPreferencesFactory((Provider) provideSharedPreferencesProvider, (Provider) provideApplicationContextProvider));
    this.gameRepositoryProvider = new GameRepository_Factory((Provider) provideOnlineUserApiProvider, (Provider) provideUserPreferencesProvider, (Provider) provideAuthProvider, (Provider) provideApplicationContextProvider, (Provider) provideBadgeDaoProvider, (Provider) provideLeaderboardDaoProvider, (Provider) provideChallengeDaoProvider, (Provider) provideCompetitionDaoProvider, (Provider) provideTrackDaoProvider, (Provider) provideStreakPreferencesProvider, (Provider) provideUiPreferencesProvider);
    this.disciplineViewModelProvider = new DisciplineViewModel_Factory((Provider) gameRepositoryProvider, (Provider) badgeRepositoryProvider);
    this.provideMessageDaoProvider = new PersistenceModule_ProvideMessageDaoFactory((Provider) provideAppDatabaseProvider);
    this.messageRepositoryProvider = DoubleCheck.provider((Provider) new PlaceRepository_Factory((Provider) provideCycleNowApiProvider, (Provider) provideAuthProvider, (Provider) provideExecutorProvider, (Provider) provideMessageDaoProvider, 2));
    this.messagesViewModelProvider = new MessagesViewModel_Factory((Provider) messageRepositoryProvider);
    // The first component dependency built from the WorkerModule argument. It has to come before
    // cycleNowWorkProvider, which captures it.
    this.provideWorkManagerProvider = DoubleCheck.provider((Provider) new WorkerModule_ProvideWorkManagerFactory(workerModuleParam, (Provider) provideApplicationContextProvider));
    this.cycleNowWorkProvider = new CycleNowWork_Factory((Provider) provideWorkManagerProvider);
    this.messageViewModelProvider = new MessageViewModel_Factory((Provider) messageRepositoryProvider, (Provider) cycleNowWorkProvider);
    this.provideResourcesProvider = DoubleCheck.provider((Provider) new AppModule_ProvideResourcesFactory(appModuleParam));
    this.provideCacheDaoProvider = (Provider) new PersistenceModule_ProvideCacheDaoFactory((Provider) provideAppDatabaseProvider, 0);
    this.geoJsonRepositoryProvider = DoubleCheck.provider((Provider) new PlaceRepository_Factory((Provider) provideCycleNowApiProvider, (Provider) provideResourcesProvider, (Provider) provideExecutorProvider, (Provider) provideCacheDaoProvider, 1));
    this.reportRepositoryProvider = DoubleCheck.provider((Provider) new FriendsEngine_Factory((Provider) provideCycleNowApiProvider, (Provider) provideExecutorProvider, (Provider) provideAuthProvider, (Provider) geoJsonRepositoryProvider, 2));
    // One TtfPreferences object, shared by the report detail view model and the map object detail
    // view model.
    this.ttfPreferencesProvider = DoubleCheck.provider((Provider) new TtfPreferences_Factory((Provider) provideApplicationContextProvider));
    this.reportDetailViewModelProvider = new ReportDetailViewModel_Factory((Provider) reportRepositoryProvider, (Provider) ttfPreferencesProvider);
    // Singleton shared by the heatmap, ride details, stats and similar-rides view models, so all
    // four read from one RecordsStatsRepository.
    this.recordsStatsRepositoryProvider = DoubleCheck.provider((Provider) new RecordsStatsRepository_Factory((Provider) provideTrackDaoProvider));
    this.providePersistentFeaturesPreferencesProvider = DoubleCheck.provider((Provider) new PreferencesModule_ProvidePersistentFeaturesPreferencesFactory((Provider) provideApplicationContextProvider));
    this.persistentFeaturesRepositoryProvider = DoubleCheck.provider((Provider) new PersistentFeaturesRepository_Factory((Provider) provideApplicationContextProvider, (Provider) provideCycleNowApiProvider, (Provider) provideAuthProvider, (Provider) providePersistentFeaturesPreferencesProvider, (Provider) provideUserPreferencesProvider, (Provider) provideUiPreferencesProvider));
    this.heatmapViewModelProvider = new HeatmapViewModel_Factory((Provider) recordsStatsRepositoryProvider, (Provider) provideUserPreferencesProvider, (Provider) persistentFeaturesRepositoryProvider);
    // Singleton built from the CycleNowWork provider and the track DAO provider. The ride details
    // and similar-rides view models share it.
    this.recordRepositoryProvider = DoubleCheck.provider((Provider) new RecordRepository_Factory((Provider) cycleNowWorkProvider, (Provider) provideTrackDaoProvider));
    this.trackFunFactPreferencesProvider = DoubleCheck.provider((Provider) new TrackFunFactPreferences_Factory((Provider) provideApplicationContextProvider));
    this.gPXExporterProvider = new GPXExporter_Factory((Provider) provideApplicationContextProvider);
    this.rideDetailsDataViewModelProvider = new RideDetailsDataViewModel_Factory((Provider) recordRepositoryProvider, (Provider) recordsStatsRepositoryProvider, (Provider) trackFunFactPreferencesProvider, (Provider) provideUiPreferencesProvider, (Provider) gPXExporterProvider);
    // Unscoped, with the auth provider and the base HTTP client. It is passed to the singleton
    // PlanRepository, which is cached, so only the first PlanRepository creation ever needs it.
    this.plannerAPIProvider = new PlannerAPI_Factory((Provider) provideAuthProvider, (Provider) provideOkHttpClientProvider);
    this.provideMapLayerDaoProvider = new PersistenceModule_ProvideMapLayerDaoFactory((Provider) provideAppDatabaseProvider);
    // Unscoped. The trip picker, map layer and layer switch view models each get their own
    // LayersRepository. All of them share the cached CycleNowApi and GeoJsonRepository.
    this.layersRepositoryProvider = new LayersRepository_Factory((Provider) provideCycleNowApiProvider, (Provider) provideMapLayerDaoProvider, (Provider) geoJsonRepositoryProvider);
    this.provideSavedPlanDaoProvider = new PersistenceModule_ProvideSavedPlanDaoFactory((Provider) provideAppDatabaseProvider);
    this.providePlanDaoProvider = new PersistenceModule_ProvidePlanDaoFactory((Provider) provideAppDatabaseProvider);
    // Singleton that combines the planner API, CycleNowApi, the layers repository and the
    // saved-plan and plan DAOs. It is also exposed through planRepository() and injected into
    // PlannerFragment.
    this.planRepositoryProvider = DoubleCheck.provider((Provider) new PlanRepository_Factory((Provider) provideApplicationContextProvider, (Provider) plannerAPIProvider, (Provider) provideCycleNowApiProvider, (Provider) layersRepositoryProvider, (Provider) provideSavedPlanDaoProvider, (Provider) providePlanDaoProvider));
    // Geocoder service on the base client, then a geocoder singleton that also uses the shared
    // locale provider. PlaceRepository and RecordSaver both receive this geocoder.
    this.provideUmoGeocoderServiceProvider = DoubleCheck.provider((Provider) new GeocodingModule_ProvideUmoGeocoderServiceFactory((Provider) provideOkHttpClientProvider));
    this.umoGeocoderProvider = DoubleCheck.provider((Provider) new UmoGeocoder_Factory((Provider) provideUmoGeocoderServiceProvider, (Provider) apiLocaleProvider));
    this.providePlaceDaoProvider = new PersistenceModule_ProvidePlaceDaoFactory((Provider) provideAppDatabaseProvider);
    this.provideExecutorServiceProvider = DoubleCheck.provider((Provider) new AppModule_ProvideExecutorServiceFactory(appModuleParam));
    this.placeSearchFilterProvider = new PlaceSearchFilter_Factory((Provider) provideApplicationContextProvider);
    // Singleton shared by five view models: plan, place chooser, planner, place result and
    // selected place. A place search in one screen therefore goes through the same repository
    // object as the others.
    this.placeRepositoryProvider = DoubleCheck.provider((Provider) new PlaceRepository_Factory((Provider) umoGeocoderProvider, (Provider) providePlaceDaoProvider, (Provider) provideExecutorServiceProvider, (Provider) placeSearchFilterProvider, 0));
    this.planViewModelProvider = new PlanViewModel_Factory((Provider) provideApplicationProvider, (Provider) planRepositoryProvider, (Provider) placeRepositoryProvider, (Provider) persistentFeaturesRepositoryProvider);
    this.gamePointsRepositoryProvider = new GamePointsRepository_Factory((Provider) provideCycleNowApiProvider, (Provider) provideAuthProvider, (Provider) provideApplicationContextProvider);
    this.planGamePointsViewModelProvider = new PlanGamePointsViewModel_Factory((Provider) gamePointsRepositoryProvider);
    this.allPlacesViewModelProvider = new AllPlacesViewModel_Factory((Provider) providePlaceDaoProvider);
    this.provideLocationPreferencesProvider = DoubleCheck.provider((Provider) new PreferencesModule_ProvideLocationPreferencesFactory((Provider) provideSharedPreferencesProvider, (Provider) provideApplicationContextProvider));
    this.placeChooserViewModelProvider = new PlaceChooserViewModel_Factory((Provider) placeRepositoryProvider, (Provider) provideLocationPreferencesProvider);
    this.provideRoutingApiProvider = DoubleCheck.provider((Provider) new RoutingModule_ProvideRoutingApiFactory((Provider) provideOkHttpClientProvider));
    // Singleton built from the routing API and location preferences. It is used by the planner and
    // map layer view models, StartActivity, PlannerFragment and getZonesChecker().
    this.zonesCheckerProvider = DoubleCheck.provider((Provider) new ZonesChecker_Factory((Provider) provideRoutingApiProvider, (Provider) provideLocationPreferencesProvider));
    this.provideRidePreferencesProvider = DoubleCheck.provider((Provider) new PreferencesModule_ProvideRidePreferencesFactory((Provider) provideSharedPreferencesProvider, (Provider) provideApplicationContextProvider));
    this.provideVehicleDaoProvider = (Provider) new PersistenceModule_ProvideCacheDaoFactory((Provider) provideAppDatabaseProvider, 1);
    this.vehicleRepositoryProvider = (Provider) new VehicleRepository_Factory((Provider) provideAuthProvider, (Provider) provideCycleNowApiProvider, (Provider) provideVehicleDaoProvider, (Provider) provideUserPreferencesProvider, 0);
    // Sponsors and ads are bound to the implementations named EmptySponsors and EmptyAds, taken
    // from their static factory instances and cached.
    this.provideSponsorsProvider = DoubleCheck.provider((Provider) EmptySponsors_Factory.InstanceHolder.INSTANCE);
    this.provideAdsProvider = DoubleCheck.provider((Provider) EmptyAds_Factory.InstanceHolder.INSTANCE);
    this.plannerViewModelProvider = new PlannerViewModel_Factory((Provider) placeRepositoryProvider, (Provider) zonesCheckerProvider, (Provider) provideRidePreferencesProvider, (Provider) vehicleRepositoryProvider, (Provider) provideUserPreferencesProvider, (Provider) provideSponsorsProvider, (Provider) provideAdsProvider);
    this.placeResultViewModelProvider = new PlaceResultViewModel_Factory((Provider) placeRepositoryProvider);
    this.selectedPlaceViewModelProvider = new SelectedPlaceViewModel_Factory((Provider) placeRepositoryProvider);
    this.challengesViewModelProvider = new ChallengesViewModel_Factory((Provider) provideApplicationProvider, (Provider) gameRepositoryProvider, (Provider) apiLocaleProvider);
    this.competitionsViewModelProvider = new CompetitionsViewModel_Factory((Provider) provideApplicationProvider, (Provider) gameRepositoryProvider, (Provider) provideUserPreferencesProvider);
    this.leaderboardsViewModelProvider = new LeaderboardsViewModel_Factory((Provider) gameRepositoryProvider, (Provider) provideUserPreferencesProvider);
    this.leaderboardViewModelProvider = new LeaderboardViewModel_Factory((Provider) gameRepositoryProvider, (Provider) provideUserPreferencesProvider);
    this.gamesViewModelProvider = new GamesViewModel_Factory((Provider) gameRepositoryProvider, (Provider) provideUserPreferencesProvider);
    this.tripPickerViewModelProvider = new TripPickerViewModel_Factory((Provider) planRepositoryProvider, (Provider) layersRepositoryProvider, (Provider) provideLocationPreferencesProvider, (Provider) provideApplicationProvider);
    this.feedbackViewModelProvider = new FeedbackViewModel_Factory((Provider) provideApplicationProvider, (Provider) cycleNowWorkProvider);
    this.mapLayerViewModelProvider = new MapLayerViewModel_Factory((Provider) layersRepositoryProvider, (Provider) provideRoutingApiProvider, (Provider) provideRidePreferencesProvider, (Provider) zonesCheckerProvider, (Provider) provideUiPreferencesProvider);
    // Singleton shared by five view models: map object detail, feed, feed post, feed map object
    // and feed track.
    this.feedRepositoryProvider = DoubleCheck.provider((Provider) new FeedRepository_Factory((Provider) provideAuthProvider, (Provider) provideCycleNowApiProvider, (Provider) provideApplicationContextProvider));
    this.mapObjectDetailViewModelProvider = new MapObjectDetailViewModel_Factory((Provider) reportRepositoryProvider, (Provider) feedRepositoryProvider, (Provider) ttfPreferencesProvider, (Provider) provideUserPreferencesProvider, (Provider) provideAuthProvider);
    this.provideHintPreferencesProvider = DoubleCheck.provider((Provider) new PreferencesModule_ProvideHintPreferencesFactory((Provider) provideSharedPreferencesProvider, (Provider) provideApplicationContextProvider));
    this.introViewModelProvider = new IntroViewModel_Factory((Provider) provideApplicationProvider, (Provider) provideHintPreferencesProvider);
    // Distance formatting is a cached singleton, but duration formatting is unscoped. The share
    // view model therefore gets the shared distance formatter together with a new duration
    // formatter each time it is built.
    this.distanceFormatterProvider = DoubleCheck.provider((Provider) new DistanceFormatter_Factory((Provider) provideApplicationContextProvider, (Provider) provideUiPreferencesProvider));
    this.durationFormatterProvider = new DurationFormatter_Factory((Provider) provideApplicationContextProvider);
    this.shareViewModelProvider = new ShareViewModel_Factory((Provider) provideApplicationProvider, (Provider) distanceFormatterProvider, (Provider) durationFormatterProvider, (Provider) provideSponsorsProvider);
    this.layerSwitchViewModelProvider = new LayerSwitchViewModel_Factory((Provider) provideUserPreferencesProvider, (Provider) provideUiPreferencesProvider, (Provider) layersRepositoryProvider);
    this.gpxDownloadViewModelProvider = new GpxDownloadViewModel_Factory((Provider) provideRoutingApiProvider, (Provider) provideApplicationProvider);
    this.provideTripDaoProvider = (Provider) new PersistenceModule_ProvideTripDaoFactory((Provider) provideAppDatabaseProvider, 0);
    this.provideMetadataDaoProvider = new PersistenceModule_ProvideMetadataDaoFactory((Provider) provideAppDatabaseProvider);
    this.tripRepositoryProvider = new TripRepository_Factory((Provider) provideTripDaoProvider, (Provider) provideMetadataDaoProvider, (Provider) provideCycleNowApiProvider);
    this.tripsViewModelProvider = new TripsViewModel_Factory((Provider) tripRepositoryProvider, (Provider) provideLocationPreferencesProvider);
    this.statsViewModelProvider = new StatsViewModel_Factory((Provider) recordsStatsRepositoryProvider);
    this.rideHeadersViewModelProvider = new RideHeadersViewModel_Factory((Provider) provideTrackDaoProvider);
    this.trackUpdateViewModelProvider = new TrackUpdateViewModel_Factory((Provider) provideTrackDaoProvider, (Provider) cycleNowWorkProvider);
    this.similarRidesViewModelProvider = new SimilarRidesViewModel_Factory((Provider) recordsStatsRepositoryProvider, (Provider) recordRepositoryProvider);
    this.vehicleEditViewModelProvider = new VehicleEditViewModel_Factory((Provider) vehicleRepositoryProvider, (Provider) provideApplicationProvider);
    this.imageViewModelProvider = new ImageViewModel_Factory((Provider) provideApplicationProvider, (Provider) provideCycleNowApiProvider, (Provider) provideAuthProvider);
    this.userRepositoryProvider = DoubleCheck.provider((Provider) new FriendsEngine_Factory((Provider) provideCycleNowApiProvider, (Provider) provideAuthProvider, (Provider) provideApplicationContextProvider, (Provider) provideTrackDaoProvider, 5));
    this.feedViewModelProvider = new FeedViewModel_Factory((Provider) provideAuthProvider, (Provider) feedRepositoryProvider, (Provider) provideLocationPreferencesProvider, (Provider) userRepositoryProvider);
    this.spamReportRepositoryProvider = DoubleCheck.provider((Provider) new FriendsEngine_Factory((Provider) provideCycleNowApiProvider, (Provider) provideExecutorProvider, (Provider) provideAuthProvider, (Provider) provideApplicationContextProvider, 3));
    this.feedPostViewModelProvider = new FeedPostViewModel_Factory((Provider) feedRepositoryProvider, (Provider) spamReportRepositoryProvider);
    this.feedMapObjectViewModelProvider = new FeedMapObjectViewModel_Factory((Provider) feedRepositoryProvider, (Provider) spamReportRepositoryProvider);
    this.feedTrackViewModelProvider = new FeedTrackViewModel_Factory((Provider) feedRepositoryProvider, (Provider) spamReportRepositoryProvider);
    // Unscoped interceptor built from the application context and auth. Its only consumer here is
    // the token client on the next line, which is cached.
    this.addIdTokenInterceptorProvider = new AddIdTokenInterceptor_Factory((Provider) provideApplicationContextProvider, (Provider) provideAuthProvider);
    // Layers the ID-token interceptor onto the CycleNow client. TrackApi, and through it the
    // upload engine, the download engine and the track workers, use this client.
    this.provideCycleNowTokenClientProvider = DoubleCheck.provider((Provider) new CycleNowModule_ProvideCycleNowTokenClientFactory((Provider) provideCycleNowClientProvider, (Provider) addIdTokenInterceptorProvider));
    this.provideTrackApiProvider = DoubleCheck.provider((Provider) new CycleNowModule_ProvideTrackApiFactory((Provider) provideCycleNowTokenClientProvider));
    this.rideSocialViewModelProvider = new RideSocialViewModel_Factory((Provider) provideTrackApiProvider, (Provider) spamReportRepositoryProvider);
    this.provideReminderRepositoryProvider = DoubleCheck.provider((Provider) ReminderRepositoryInterface_EmptyRepository_Factory.InstanceHolder.INSTANCE);
    this.navigationViewModelProvider = new NavigationViewModel_Factory((Provider) provideRidePreferencesProvider, (Provider) provideUserPreferencesProvider, (Provider) provideReminderRepositoryProvider, (Provider) persistentFeaturesRepositoryProvider, (Provider) provideApplicationContextProvider);
    this.vehicleTypeSelectorViewModelProvider = new VehicleTypeSelectorViewModel_Factory((Provider) vehicleRepositoryProvider, (Provider) provideRidePreferencesProvider, (Provider) provideUserPreferencesProvider);
    this.provideFeatureDiscoveryPreferencesProvider = DoubleCheck.provider((Provider) new PreferencesModule_ProvideFeatureDiscoveryPreferencesFactory((Provider) provideApplicationContextProvider));
    this.provideFeedbackPreferencesProvider = DoubleCheck.provider((Provider) new PreferencesModule_ProvideFeedbackPreferencesFactory((Provider) provideSharedPreferencesProvider));
    this.userInfoRepositoryProvider = DoubleCheck.provider((Provider) new VehicleRepository_Factory((Provider) cycleNowWorkProvider, (Provider) provideCycleNowApiProvider, (Provider) provideAuthProvider, (Provider) provideUserPreferencesProvider, 1));
    this.trackUploadEngineProvider = DoubleCheck.provider((Provider) new FriendsEngine_Factory((Provider) provideTrackApiProvider, (Provider) provideAuthProvider, (Provider) provideUserPreferencesProvider, (Provider) provideTrackDaoProvider, 4));
    this.provideUxPreferencesProvider = DoubleCheck.provider((Provider) new AppModule_ProvideExecutorServiceFactory((Provider) provideApplicationContextProvider));
    this.providePaywallPreferencesProvider = DoubleCheck.provider((Provider) new PreferencesModule_ProvidePaywallPreferencesFactory((Provider) provideApplicationContextProvider));
    // PromotionManager comes from a static factory instance and is cached. No other provider in
    // this component receives it.
    this.promotionManagerProvider = DoubleCheck.provider((Provider) PromotionManager_Factory.InstanceHolder.INSTANCE);
    this.contactsRepositoryProvider = DoubleCheck.provider((Provider) new ContactsRepository_Factory((Provider) provideApplicationContextProvider));
    this.friendsEngineProvider = DoubleCheck.provider((Provider) new FriendsEngine_Factory((Provider) provideCycleNowApiProvider, (Provider) provideAuthProvider, (Provider) provideExecutorProvider, (Provider) provideUserPreferencesProvider, 0));
    this.provideVersionPreferencesProvider = DoubleCheck.provider((Provider) new AppModule_ProvideResourcesFactory((Provider) provideSharedPreferencesProvider));
    // Singleton that depends on the geocoder, the track upload engine, user and ride preferences,
    // and the place and track DAOs. Its only consumer is StartActivity, which reaches it lazily.
    this.recordSaverProvider = DoubleCheck.provider((Provider) new RecordSaver_Factory((Provider) umoGeocoderProvider, (Provider) trackUploadEngineProvider, (Provider) provideUserPreferencesProvider, (Provider) provideRidePreferencesProvider, (Provider) providePlaceDaoProvider, (Provider) provideTrackDaoProvider));
    // One DeviceRegistrationEngine, shared by StartActivity and the device-refresh worker factory.
    this.deviceRegistrationEngineProvider = DoubleCheck.provider((Provider) new DeviceRegistrationEngine_Factory((Provider) provideCycleNowApiProvider, (Provider) provideUserPreferencesProvider, (Provider) provideAuthProvider));
    this.provideLoginReminderPreferencesProvider = DoubleCheck.provider((Provider) new PreferencesModule_ProvideLoginReminderPreferencesFactory((Provider) provideApplicationContextProvider));
    this.heroUpdateEngineProvider = DoubleCheck.provider((Provider) new HeroUpdateEngine_Factory((Provider) provideCycleNowApiProvider, (Provider) provideAuthProvider, (Provider) provideUserPreferencesProvider, (Provider) provideRidePreferencesProvider, (Provider) provideExecutorProvider));
    // Each worker factory below is given providers rather than built objects, so creating it
    // builds nothing it depends on. Its Impl wrapper is held by an InstanceFactory, which returns
    // that one object on every get() and rejects a null instance when created.
    UploadProfileWorker_Factory uploadProfileWorkerFactory = new UploadProfileWorker_Factory((Provider) provideCycleNowApiProvider, (Provider) provideUserPreferencesProvider, (Provider) provideAuthProvider, (Provider) apiLocaleProvider);
    this.factoryProvider = InstanceFactory.create(new UploadProfileWorker_Factory_Impl(uploadProfileWorkerFactory));
    UploadAvatarWorker_Factory uploadAvatarWorkerFactory = new UploadAvatarWorker_Factory((Provider) provideCycleNowApiProvider, (Provider) provideAuthProvider, (Provider) provideUserPreferencesProvider);
    this.factoryProvider2 = InstanceFactory.create(new UploadAvatarWorker_Factory_Impl(uploadAvatarWorkerFactory));
    DeviceRefreshWorker_Factory deviceRefreshWorkerFactory = new DeviceRefreshWorker_Factory((Provider) deviceRegistrationEngineProvider);
    this.factoryProvider3 = InstanceFactory.create(new DeviceRefreshWorker_Factory_Impl(deviceRefreshWorkerFactory));
    ContactUsWorker_Factory contactUsWorkerFactory = new ContactUsWorker_Factory((Provider) provideCycleNowApiProvider);
    this.factoryProvider4 = InstanceFactory.create(new ContactUsWorker_Factory_Impl(contactUsWorkerFactory));
    PollVoteWorker_Factory pollVoteWorkerFactory = new PollVoteWorker_Factory((Provider) provideCycleNowApiProvider);
    this.factoryProvider5 = InstanceFactory.create(new PollVoteWorker_Factory_Impl(pollVoteWorkerFactory));
    UploadUserLocationWorker_Factory uploadUserLocationWorkerFactory = new UploadUserLocationWorker_Factory((Provider) provideCycleNowApiProvider, (Provider) provideAuthProvider, (Provider) provideLocationPreferencesProvider);
    this.factoryProvider6 = InstanceFactory.create(new UploadUserLocationWorker_Factory_Impl(uploadUserLocationWorkerFactory));
    DeleteTrackWorker_Factory deleteTrackWorkerFactory = new DeleteTrackWorker_Factory((Provider) provideTrackApiProvider, (Provider) badgeRepositoryProvider, (Provider) provideTrackDaoProvider);
    this.factoryProvider7 = InstanceFactory.create(new DeleteTrackWorker_Factory_Impl(deleteTrackWorkerFactory));
    PolicyAgreementWorker_Factory policyAgreementWorkerFactory = new PolicyAgreementWorker_Factory((Provider) provideCycleNowApiProvider, (Provider) provideAuthProvider, (Provider) provideUserPreferencesProvider);
    this.factoryProvider8 = InstanceFactory.create(new PolicyAgreementWorker_Factory_Impl(policyAgreementWorkerFactory));
    PlanFeedbackWorker_Factory planFeedbackWorkerFactory = new PlanFeedbackWorker_Factory((Provider) provideCycleNowApiProvider);
    this.factoryProvider9 = InstanceFactory.create(new PlanFeedbackWorker_Factory_Impl(planFeedbackWorkerFactory));
    TrackFeedbackWorker_Factory trackFeedbackWorkerFactory = new TrackFeedbackWorker_Factory((Provider) provideTrackApiProvider, (Provider) provideTrackDaoProvider);
    this.factoryProvider10 = InstanceFactory.create(new TrackFeedbackWorker_Factory_Impl(trackFeedbackWorkerFactory));
    // Must be assigned before the track-sync worker factory on the next line, which captures it
    // together with the track upload engine.
    this.trackDownloadEngineProvider = new TrackDownloadEngine_Factory((Provider) provideTrackApiProvider, (Provider) provideTrackDaoProvider);
    TrackSyncWorker_Factory trackSyncWorkerFactory = new TrackSyncWorker_Factory((Provider) trackUploadEngineProvider, (Provider) trackDownloadEngineProvider);
    this.factoryProvider11 = InstanceFactory.create(new TrackSyncWorker_Factory_Impl(trackSyncWorkerFactory));
    TrackReplaceWorker_Factory trackReplaceWorkerFactory = new TrackReplaceWorker_Factory((Provider) provideTrackApiProvider, (Provider) provideTrackDaoProvider, (Provider) badgeRepositoryProvider);
    this.factoryProvider12 = InstanceFactory.create(new TrackReplaceWorker_Factory_Impl(trackReplaceWorkerFactory));
    MarkMessageReadWorker_Factory markMessageReadWorkerFactory = new MarkMessageReadWorker_Factory((Provider) provideCycleNowApiProvider, (Provider) provideAuthProvider);
    this.factoryProvider13 = InstanceFactory.create(new MarkMessageReadWorker_Factory_Impl(markMessageReadWorkerFactory));
    UploadReportWorker_Factory uploadReportWorkerFactory = new UploadReportWorker_Factory((Provider) reportRepositoryProvider);
    this.factoryProvider14 = InstanceFactory.create(new UploadReportWorker_Factory_Impl(uploadReportWorkerFactory));
    DeleteDeviceWorker_Factory deleteDeviceWorkerFactory = new DeleteDeviceWorker_Factory((Provider) provideCycleNowApiProvider);
    this.factoryProvider15 = InstanceFactory.create(new DeleteDeviceWorker_Factory_Impl(deleteDeviceWorkerFactory));
    PurchaseTokenWorker_Factory purchaseTokenWorkerFactory = new PurchaseTokenWorker_Factory((Provider) heroUpdateEngineProvider, (Provider) provideCycleNowApiProvider, (Provider) provideAuthProvider);
    this.factoryProvider16 = InstanceFactory.create(new PurchaseTokenWorker_Factory_Impl(purchaseTokenWorkerFactory));
    MergeUserWorker_Factory mergeUserWorkerFactory = new MergeUserWorker_Factory((Provider) userRepositoryProvider);
    this.factoryProvider17 = InstanceFactory.create(new MergeUserWorker_Factory_Impl(mergeUserWorkerFactory));
    VehicleSyncWorker_Factory vehicleSyncWorkerFactory = new VehicleSyncWorker_Factory((Provider) vehicleRepositoryProvider);
    this.factoryProvider18 = InstanceFactory.create(new VehicleSyncWorker_Factory_Impl(vehicleSyncWorkerFactory));
    this.providerModuleNavigatorProvider = DoubleCheck.provider((Provider) new AppModule_ProviderModuleNavigatorFactory(appModuleParam));
  }

  /**
   * userPreferences() and getUserPreferences() both return the one cached UserPreferences object,
   * so either name can be used.
   */
  public final UserPreferences userPreferences() {
    return provideUserPreferencesProvider.get();
  }

  public final UserPreferences getUserPreferences() {
    return provideUserPreferencesProvider.get();
  }

  /**
   * Returns the same cached instance as getAuthProvider().
   */
  public final AuthProvider provideAuthProvider() {
    return provideAuthProvider.get();
  }

  public final AuthProvider getAuthProvider() {
    return provideAuthProvider.get();
  }

  /**
   * Singleton built from the CycleNowWork provider, CycleNowApi, auth and user preferences. The
   * same instance also goes to StartActivity and to every LoginFlow.
   */
  public final UserInfoRepository userInfoRepository() {
    return userInfoRepositoryProvider.get();
  }

  public final PlanRepository planRepository() {
    return planRepositoryProvider.get();
  }

  /**
   * Cached, so the formatter returned here is the same one injected into PlannerFragment and
   * TripFilter and given to share view models.
   */
  public final DistanceFormatter distanceFormatter() {
    return distanceFormatterProvider.get();
  }

  public final UiPreferences getUiPreferences() {
    return provideUiPreferencesProvider.get();
  }

  public final Sponsors getSponsors() {
    return provideSponsorsProvider.get();
  }

  public final LocationPreferences getLocationPreferences() {
    return provideLocationPreferencesProvider.get();
  }

  public final ExecutorService getExecutorService() {
    return provideExecutorServiceProvider.get();
  }

  public final ZonesChecker getZonesChecker() {
    return zonesCheckerProvider.get();
  }

  public final ReportRepository getReportRepository() {
    return reportRepositoryProvider.get();
  }

  public final GeoJsonRepository getGeoJsonRepository() {
    return geoJsonRepositoryProvider.get();
  }

  /**
   * The first call anywhere creates the database through the placeholder and its singleton
   * delegate. After that, this returns the same AppDatabase that every DAO lookup uses.
   */
  public final AppDatabase getAppDatabase() {
    return provideAppDatabaseProvider.get();
  }

  public final PaywallPreferences getPaywallPreferences() {
    return providePaywallPreferencesProvider.get();
  }

  public final LoginReminderPreferences getLoginReminderPreferences() {
    return provideLoginReminderPreferencesProvider.get();
  }

  public final PersistentFeaturesRepository getPersistentFeaturesRepository() {
    return persistentFeaturesRepositoryProvider.get();
  }

  public final RecordRepository getRecordRepository() {
    return recordRepositoryProvider.get();
  }

  public final MessageRepository getMessageRepository() {
    return messageRepositoryProvider.get();
  }

  /**
   * Fills every @Inject field of the start activity; the record saver is built on first use.
   */
  public void inject(StartActivity activity) {
    // recordSaverProvider is already cached, so the Lazy returns the same RecordSaver the rest of
    // the component would get.
    activity.recordSaver = DoubleCheck.lazy(recordSaverProvider);
    activity.userPreferences = provideUserPreferencesProvider.get();
    activity.authProvider = provideAuthProvider.get();
    activity.cycleNowApi = provideCycleNowApiProvider.get();
    activity.zonesChecker = zonesCheckerProvider.get();
    activity.versionPreferences = provideVersionPreferencesProvider.get();
    activity.hintPreferences = provideHintPreferencesProvider.get();
    activity.ridePreferences = provideRidePreferencesProvider.get();
    activity.feedbackPreferences = provideFeedbackPreferencesProvider.get();
    activity.loginReminderPreferences = provideLoginReminderPreferencesProvider.get();
    activity.paywallPreferences = providePaywallPreferencesProvider.get();
    // userStatsPreferences(), areaDownloader() and cycleNowWork() build new objects for each
    // injection, unlike the provider-backed singletons around them.
    activity.userStatsPreferences = userStatsPreferences();
    activity.executorService = provideExecutorServiceProvider.get();
    activity.deviceRegistrationEngine = deviceRegistrationEngineProvider.get();
    activity.persistentFeaturesRepository = persistentFeaturesRepositoryProvider.get();
    activity.areaDownloader = areaDownloader();
    activity.cycleNowWork = cycleNowWork();
    activity.userInfoRepository = userInfoRepositoryProvider.get();
  }

  /**
   * Where field types overlap with StartActivity, the fragment receives the same singletons. It
   * also gets per-call objects: a new ViewModelFactory, a new FeatureDiscoveryRepository and a new
   * UserStatsPreferences.
   */
  public void inject(PlannerFragment fragment) {
    fragment.userPreferences = provideUserPreferencesProvider.get();
    fragment.ridePreferences = provideRidePreferencesProvider.get();
    fragment.locationPreferences = provideLocationPreferencesProvider.get();
    fragment.factory = viewModelFactory();
    fragment.distanceFormatter = distanceFormatterProvider.get();
    fragment.sponsors = provideSponsorsProvider.get();
    fragment.paywallPreferences = providePaywallPreferencesProvider.get();
    fragment.featureDiscoveryRepository = featureDiscoveryRepository();
    fragment.userStatsPreferences = userStatsPreferences();
    fragment.persistentFeaturesRepository = persistentFeaturesRepositoryProvider.get();
    fragment.zonesChecker = zonesCheckerProvider.get();
    fragment.planRepository = planRepositoryProvider.get();
    // The personalizer is built with the same three singletons that are also injected into the
    // fragment's own fields, so both paths read the same preference objects.
    fragment.personalizer = new PlanPersonalizer(provideUserPreferencesProvider.get(), provideRidePreferencesProvider.get(), persistentFeaturesRepositoryProvider.get());
  }

  /**
   * Each injection gets a new view-model factory, while the distance formatter and sponsors are
   * the component singletons.
   */
  public void inject(TripFilter fragment) {
    fragment.factory = viewModelFactory();
    fragment.distanceFormatter = distanceFormatterProvider.get();
    fragment.sponsors = provideSponsorsProvider.get();
  }

  public void inject(OldGuideFragment fragment) {
    // A new CyclingTipsLiveData is created for each injection, over the cached Resources and
    // ExecutorService.
    fragment.cyclingTipsLiveData = new CyclingTipsLiveData(provideResourcesProvider.get(), provideExecutorServiceProvider.get());
    fragment.authProvider = provideAuthProvider.get();
    // loginFlow() builds a new flow here, so each fragment injection has its own, though all flows
    // share the user and upload singletons.
    fragment.loginFlow = loginFlow();
  }
}
