package com.cyrolix.bikeapp.ui.main.home

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import backend.BackendServer
import com.cyrolix.bikeapp.api.ApiPoints
import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.cyclenow.CycleNowWork
import com.cyrolix.bikeapp.cyclenow.FirebaseAuthProvider
import com.cyrolix.bikeapp.cyclenow.communication.MarkMessageReadWorker_Factory
import com.cyrolix.bikeapp.cyclenow.communication.MarkMessageReadWorker_Factory_Impl
import com.cyrolix.bikeapp.dbtasks.MessageRepository
import com.cyrolix.bikeapp.persistence.AppDatabase
import com.cyrolix.bikeapp.persistence.PersistenceModule_ProvideAppDatabaseFactory
import com.cyrolix.bikeapp.persistence.prepopulate.DatabasePopulator_Factory
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.google.firebase.auth.FirebaseAuth
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** J08: the in-app messages inbox is fetched from the backend; an opened message is marked seen and read. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessagesTest {
    private val server = BackendServer.start().also { System.setProperty("bikeapp.backend", it.url) }
    private val context: Context = RuntimeEnvironment.getApplication()
    private val executor = Executors.newSingleThreadExecutor()

    @After
    fun stop() {
        FirebaseAuth.getInstance().signOut()
        WorkManagerImpl.setDelegate(null)
        server.stop()
    }

    private fun <T> LiveData<T>.await(done: (T?) -> Boolean): T {
        observeForever { }
        repeat(300) {
            executor.submit { }.get()
            shadowOf(Looper.getMainLooper()).idle()
            if (done(value)) return value!!
            Thread.sleep(10)
        }
        throw AssertionError("no value: $value")
    }

    @Test
    fun theInboxIsFetchedAndAnOpenedMessageIsMarkedSeenAndRead() {
        val api = Retrofit.Builder().baseUrl(ApiPoints.CYCLE_NOW_BASE_URL)
            .addConverterFactory(GsonConverterFactory.create()).build().create(CycleNowApi::class.java)
        val auth = FirebaseAuthProvider(UserPreferences(context.getSharedPreferences("user", 0), context), api)
        FirebaseAuth.getInstance().signInAnonymously()
        lateinit var database: AppDatabase
        database = PersistenceModule_ProvideAppDatabaseFactory({ context }, DatabasePopulator_Factory({ context }, { database })).get() as AppDatabase
        val workers = MarkMessageReadWorker_Factory_Impl(MarkMessageReadWorker_Factory({ api }, { auth }))
        // This test's own WorkManager, whatever another test set up before in the same process.
        val configuration = Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor())
            .setWorkerFactory(object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker =
                    workers.create(appContext, workerParameters)
            }).build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
        val repository = MessageRepository(api, auth, executor, database.messageDao())

        val inbox = MessagesViewModel(repository)
        inbox.refreshMessages()
        assertEquals(listOf("msg-welcome", "msg-survey"), inbox.messages.await { it?.size == 2 }.map { it.id })

        val popup = MessageViewModel(repository, CycleNowWork(WorkManager.getInstance(context)))
        popup.messageIdInput.value = "msg-welcome"
        assertEquals("Welcome", popup.message.await { it != null }.message.title)
        popup.markSeen()
        assertEquals(1, popup.message.await { it?.status == 1 }.status)

        popup.sendClicked()
        // The work waits for a network; the device reports one.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(network, capabilities) }
        for (i in 1..50) {
            if (server.received("inappaction").isNotEmpty()) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        assertEquals("msg-welcome", server.received("inappaction").single().asJsonObject["msgid"].asString)
    }
}
