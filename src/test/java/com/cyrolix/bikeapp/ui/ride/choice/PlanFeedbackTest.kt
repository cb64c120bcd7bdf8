package com.cyrolix.bikeapp.ui.ride.choice

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import backend.BackendServer
import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.cyclenow.CycleNowWork
import com.cyrolix.bikeapp.cyclenow.rides.PlanFeedbackWorker_Factory
import com.cyrolix.bikeapp.cyclenow.rides.PlanFeedbackWorker_Factory_Impl
import com.cyrolix.bikeapp.databinding.ItemWaypointBinding
import com.cyrolix.ucdublin.R
import com.cyrolix.bikeapp.api.ApiPoints
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** J21: the bad-plan feedback form is queued as work and its worker posts it to the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlanFeedbackTest {
    private val server = BackendServer.start().also { System.setProperty("bikeapp.backend", it.url) }
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    @Test
    fun theCheckedProblemsAndTextReachTheBackend() {
        val api = Retrofit.Builder().baseUrl(ApiPoints.CYCLE_NOW_BASE_URL)
            .addConverterFactory(GsonConverterFactory.create()).build().create(CycleNowApi::class.java)
        val workers = PlanFeedbackWorker_Factory_Impl(PlanFeedbackWorker_Factory { api })
        WorkManager.initialize(context, Configuration.Builder()
            .setExecutor { it.run() }
            .setWorkerFactory(object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker =
                    workers.create(appContext, workerParameters)
            }).build())
        // The dialog's form, bound as the route details bind it.
        val form = LayoutInflater.from(context).inflate(R.layout.dialog_plan_feedback, null) as LinearLayout
        fun item(id: Int) = form.findViewById<FeedbackItemView>(id)
        val binding = ItemWaypointBinding(form, item(R.id.bad_map_data), item(R.id.bad_profile_correspondence),
            item(R.id.dangerous_places), item(R.id.forbidden_manoeuvers), item(R.id.pavement_when_not_needed),
            form.findViewById<EditText>(R.id.textual_feedback))
        item(R.id.dangerous_places).isChecked = true
        form.findViewById<EditText>(R.id.textual_feedback).setText("Busy junction")
        val send = object : PlanFeedbackOnSend {
            override val cycleNowWork = CycleNowWork(WorkManager.getInstance(context))
        }

        PlanFeedbackClickListener("response-1", 2, binding, send, context).onClick(null, DialogInterface.BUTTON_POSITIVE)
        ShadowLooper.idleMainLooper()

        // The work waits for a network; the device reports one.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(network, capabilities) }
        for (i in 1..50) {
            if (server.received("feedback").isNotEmpty()) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(100)
        }
        assertEquals(context.getString(R.string.feedback_saved), ShadowToast.getTextOfLatestToast())
        val feedback = server.received("feedback").single().asJsonObject
        assertEquals("response-1", feedback["responseId"].asString)
        assertEquals(2, feedback["planId"].asInt)
        assertTrue(feedback["dangerousPlaces"].asBoolean)
        assertFalse(feedback["forbiddenManoeuvers"].asBoolean)
        assertEquals("Busy junction", feedback["textualFeedback"].asString)
    }
}
