/*
 * Wires up process-wide services once, in onCreate, before any screen or worker runs. It plants
 * the Crashlytics logging tree, starts Mapbox and registers three notification channels on Android
 * 8.0+. It then builds the Dagger component, which every later step reads from: the worker factory
 * map for WorkManager, the OkHttp client behind the Picasso singleton, and the user preferences
 * that decide Facebook consent. Analytics handles are stored in AnswersUtils's static fields, and
 * an ANR watchdog is started last.
 */
package com.cyrolix.bikeapp

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import com.facebook.FacebookException
import com.facebook.appevents.AppEventsLogger
import com.github.anrwatchdog.ANRWatchDog
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.picasso.OkHttp3Downloader
import com.mapbox.mapboxsdk.Mapbox
import com.squareup.picasso.Picasso
import com.cyrolix.bikeapp.cyclenow.MergeUserWorker
import com.cyrolix.bikeapp.cyclenow.PolicyAgreementWorker
import com.cyrolix.bikeapp.cyclenow.VehicleSyncWorker
import com.cyrolix.bikeapp.cyclenow.communication.ContactUsWorker
import com.cyrolix.bikeapp.cyclenow.communication.MarkMessageReadWorker
import com.cyrolix.bikeapp.cyclenow.communication.PollVoteWorker
import com.cyrolix.bikeapp.cyclenow.community.UploadReportWorker
import com.cyrolix.bikeapp.cyclenow.device.DeleteDeviceWorker
import com.cyrolix.bikeapp.cyclenow.premium.PurchaseTokenWorker
import com.cyrolix.bikeapp.cyclenow.profile.DeviceRefreshWorker
import com.cyrolix.bikeapp.cyclenow.profile.UploadAvatarWorker
import com.cyrolix.bikeapp.cyclenow.profile.UploadProfileWorker
import com.cyrolix.bikeapp.cyclenow.profile.UploadUserLocationWorker
import com.cyrolix.bikeapp.cyclenow.rides.DeleteTrackWorker
import com.cyrolix.bikeapp.cyclenow.rides.PlanFeedbackWorker
import com.cyrolix.bikeapp.cyclenow.rides.TrackFeedbackWorker
import com.cyrolix.bikeapp.cyclenow.rides.TrackReplaceWorker
import com.cyrolix.bikeapp.cyclenow.rides.TrackSyncWorker
import com.cyrolix.bikeapp.di.module.AppModule
import com.cyrolix.bikeapp.di.module.workers.AppWorkerFactory
import com.cyrolix.bikeapp.di.module.workers.ChildWorkerFactory
import com.cyrolix.bikeapp.manager.promotion.PromotionManager
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.ui.utils.CrashlyticsTree
import com.cyrolix.ucdublin.R
import dagger.internal.MapBuilder
import java.util.Objects
import javax.inject.Provider
import okhttp3.OkHttpClient
import timber.log.Timber

/**
 * The component is lateinit and is assigned part-way through onCreate, so code that reads it
 * through BikeAppComponentHost before that assignment throws UninitializedPropertyAccessException.
 */
open class BikeApp : Application(), BikeAppComponentHost {

    override lateinit var component: BikeAppComponent

    override fun onCreate() {
        super.onCreate()
        // Planted first so that every later Timber call, including the warning in the Facebook
        // catch block, reaches CrashlyticsTree.
        Timber.plant(CrashlyticsTree())
        Mapbox.getInstance(this, getString(R.string.mapboxToken))

        // Channels exist only from API 26. Creating a channel again with an existing id on each
        // start is allowed, but it updates only the name and description, and in some cases lowers
        // the importance; other settings stay as first created, so changing them here does not
        // reach existing installs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as? NotificationManager
            if (notificationManager != null) {
                val name: CharSequence = getString(R.string.channel_tracking_name)
                val description = getString(R.string.channel_tracking_description)
                // The id string is the channel's key: notifications must be posted with exactly
                // this id, and renaming it creates a second channel instead of changing this one.
                val channel = NotificationChannel(
                    "TRACKING_CHANNEL",
                    name,
                    NotificationManager.IMPORTANCE_LOW
                )
                channel.description = description
                channel.setShowBadge(false)
                channel.enableLights(false)
                channel.enableVibration(false)
                notificationManager.createNotificationChannel(channel)
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val name: CharSequence = getString(R.string.channel_push_name)
            val description = getString(R.string.channel_push_description)
            val channel = NotificationChannel(
                "PUSH_NOTIFICATIONS_CHANNEL",
                name,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.description = description
            channel.setShowBadge(true)
            notificationManager.createNotificationChannel(channel)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as? NotificationManager
            if (notificationManager != null) {
                val name: CharSequence = getString(R.string.channel_ride_info_name)
                val description = getString(R.string.channel_ride_info_description)
                // High importance lets these notices appear as heads-up alerts, with lights and
                // vibration on.
                val channel = NotificationChannel(
                    "RIDE_INFO_CHANNEL",
                    name,
                    NotificationManager.IMPORTANCE_HIGH
                )
                channel.description = description
                channel.setShowBadge(true)
                channel.enableLights(true)
                channel.enableVibration(true)
                notificationManager.createNotificationChannel(channel)
            }
        }

        // Reading the companion forces PromotionManager's class to initialise at this point in
        // start-up; a companion reference is never null, so requireNonNull never throws here.
        Objects.requireNonNull(PromotionManager.Companion)
        // The cast to the generated DaggerBikeAppComponent exposes the numbered factory providers
        // and provider fields used below, and the component is stored before any of them are read.
        val bikeAppComponent =
            DaggerBikeAppComponent.builder().appModule(AppModule(this)).build() as DaggerBikeAppComponent
        component = bikeAppComponent
        // Keys are worker classes and values the providers paired with them; the size hint of 18
        // equals the number of entries. A new worker class needs its own entry here for
        // AppWorkerFactory to receive it.
        val workerFactories = MapBuilder.newMapBuilder<Class<out ListenableWorker>, Provider<Any>>(18)
            .put(UploadProfileWorker::class.java, bikeAppComponent.factoryProvider)
            .put(UploadAvatarWorker::class.java, bikeAppComponent.factoryProvider2)
            .put(DeviceRefreshWorker::class.java, bikeAppComponent.factoryProvider3)
            .put(ContactUsWorker::class.java, bikeAppComponent.factoryProvider4)
            .put(PollVoteWorker::class.java, bikeAppComponent.factoryProvider5)
            .put(UploadUserLocationWorker::class.java, bikeAppComponent.factoryProvider6)
            .put(DeleteTrackWorker::class.java, bikeAppComponent.factoryProvider7)
            .put(PolicyAgreementWorker::class.java, bikeAppComponent.factoryProvider8)
            .put(PlanFeedbackWorker::class.java, bikeAppComponent.factoryProvider9)
            .put(TrackFeedbackWorker::class.java, bikeAppComponent.factoryProvider10)
            .put(TrackSyncWorker::class.java, bikeAppComponent.factoryProvider11)
            .put(TrackReplaceWorker::class.java, bikeAppComponent.factoryProvider12)
            .put(MarkMessageReadWorker::class.java, bikeAppComponent.factoryProvider13)
            .put(UploadReportWorker::class.java, bikeAppComponent.factoryProvider14)
            .put(DeleteDeviceWorker::class.java, bikeAppComponent.factoryProvider15)
            .put(PurchaseTokenWorker::class.java, bikeAppComponent.factoryProvider16)
            .put(MergeUserWorker::class.java, bikeAppComponent.factoryProvider17)
            .put(VehicleSyncWorker::class.java, bikeAppComponent.factoryProvider18)
            .build()
        // Generics are erased, so this cast checks nothing at runtime; a provider paired with the
        // wrong worker class fails only when its result is used.
        @Suppress("UNCHECKED_CAST")
        val workerFactory = AppWorkerFactory(
            workerFactories as Map<Class<out ListenableWorker>, Provider<ChildWorkerFactory<out ListenableWorker>>>
        )
        // WorkManager must be set up here before any WorkManager.getInstance call so that it
        // builds workers through the factory above; calling initialize a second time throws
        // IllegalStateException.
        WorkManager.initialize(
            this,
            Configuration.Builder().setWorkerFactory(workerFactory).build()
        )
        val okHttpClient: OkHttpClient = bikeAppComponent.provideOkHttpClientProvider.get()
        val picasso = Picasso.Builder(applicationContext)
            .downloader(OkHttp3Downloader(okHttpClient))
            .build()
        // setSingletonInstance throws IllegalStateException if a Picasso singleton already exists,
        // so no Picasso.get call may come before this line.
        Picasso.setSingletonInstance(picasso)
        // A FacebookException is only logged, so the analytics and watchdog set-up below still
        // runs. The logger is created once, and consent goes to Facebook only after the user has
        // agreed to the GDPR privacy policy.
        try {
            if (AnswersUtils.fbLogger == null) {
                AnswersUtils.fbLogger = AppEventsLogger.newLogger(this)
            }
            if (bikeAppComponent.provideUserPreferencesProvider.get().hasGdprPrivacyPolicyAgreed()) {
                AnswersUtils.setFacebookUserConsent()
            }
        } catch (e: FacebookException) {
            Timber.w(e)
        }
        val firebase = FirebaseAnalytics.getInstance(this)
        if (firebase != null) {
            firebase.setUserProperty("flavor", "campus")
            AnswersUtils.firebaseAnalytics = firebase
        }
        val gTracker: Tracker =
            GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0")
        AnswersUtils.tracker = gTracker
        gTracker.zza = true
        AnswersUtils.logToRemote = true
        // With setReportMainThreadOnly, reports carry only the main thread's stack, and each ANR
        // is recorded in Crashlytics as a non-fatal exception instead of crashing the app.
        val watchDog =
            ANRWatchDog()
        watchDog.setReportMainThreadOnly()
        watchDog.setANRListener { error ->
            FirebaseCrashlytics.getInstance().recordException(error)
        }
        watchDog.start()
        Timber.i("Starting app main class %s", javaClass.simpleName)
    }


    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }
}
