/*
 * Covers the dialogs MainActivity shows on a later start. Each test seeds preferences or ride
 * state, calls start(), and finds dialogs by their message text among those ShadowDialog has
 * recorded. ShadowDialog keeps every dialog shown during a test, so tests that start several times
 * call reset() in between, and shown() takes the newest match. The texts helper gathers visible
 * text so a fragment's content can be checked without knowing its layout.
 */
package com.cyrolix.bikeapp.ui.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.cyrolix.bikeapp.onScreen
import androidx.appcompat.app.AlertDialog
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.ui.ride.RideDevice
import com.cyrolix.bikeapp.ui.user.loginreminder.LoginReminderFragment
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.ucdublin.R
import androidx.work.WorkManager
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The dialogs a later start of the launcher shows. */
@RunWith(RobolectricTestRunner::class)
class StartDialogsTest : AppTest() {
    /**
     * After setup, the main looper is idled five times with 100 ms pauses, so work from background
     * threads that posts back can finish before the caller checks dialogs.
     */
    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java))
        .setup().get().also { repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) } }

    /**
     * Gives the newest showing AlertDialog whose message is exactly this string, or null if none
     * is showing.
     */
    private fun shown(textId: Int): AlertDialog? = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull {
        it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == app.getString(textId)
    }

    /** The texts that the user sees under this view. */
    private fun View.texts(): List<String> = if (!isShown) emptyList()
        else ((this as? TextView)?.text?.toString()?.let(::listOf) ?: emptyList()) + ((this as? ViewGroup)?.children?.flatMap { it.texts() } ?: emptySequence())

    @Test
    fun anUnfinishedRideIsOfferedToContinueOrFinish() {
        val ride = component.provideRidePreferencesProvider.get()
        // A stored header id makes the start believe a ride was left unfinished.
        ride.currentHeaderId = 7L
        start()
        val dialog = shown(R.string.ride_continues_confirm)!!
        // The negative button finishes the ride.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Waits at most twenty rounds of about 100 ms, and stops early once the id is reset to -1.
        repeat(20) { if (ride.currentHeaderId != -1L) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) } }
        // The ride has no fixes: finishing it saves nothing and says so.
        assertEquals(-1L, ride.currentHeaderId)
        // This toast is the message that nothing was saved.
        assertEquals(app.getString(R.string.nothing_to_record), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRideStillRecordingIsNotOfferedToFinish() {
        // The device leaves a ride still recording when the app starts.
        RideDevice(app).record()
        start()
        assertEquals(null, shown(R.string.ride_continues_confirm))
    }

    @Test
    fun aGuestIsRemindedOnceToSignInAfterAsManyRidesAsTheInterval() {
        signInAsGuest()
        start()
        // Three rides are recorded, ridden and finished.
        repeat(3) {
            val device = RideDevice(app)
            val ride = device.record()
            device.ride(53.3065, -6.2237, 0, 300)
            device.finish(ride)
            // Each ride must be fully finished, with the id reset to -1, before the next one
            // starts.
            idleUntil { component.provideRidePreferencesProvider.get().currentHeaderId == -1L }
            // Destroying the recording service lets the next RideDevice start afresh.
            device.service.destroy()
        }
        val home = start()
        // single() fails unless exactly one reminder fragment is present.
        val reminder = home.supportFragmentManager.fragments.filterIsInstance<LoginReminderFragment>().single()
        // The reminder says why to sign in and offers to log in or not now; "Not now" closes it.
        val shown = reminder.requireView().texts()
        // The list of visible texts is the failure message, so a failed check shows what was on
        // screen.
        assertTrue(shown.toString(), shown.containsAll(listOf(R.string.login_reminder_title, R.string.gdpr_agree_and_login, R.string.gdpr_login_not_now).map(app::getString)))
        assertTrue(reminder.binding.login.onScreen() && reminder.binding.guest.onScreen())
        // The guest button is the "Not now" choice.
        reminder.binding.guest.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(home.supportFragmentManager.fragments.any { it is LoginReminderFragment })
        // A fresh start must not bring the reminder back.
        assertFalse(start().supportFragmentManager.fragments.any { it is LoginReminderFragment })
    }

    @Test
    fun anUnsupportedVersionMustUpdateAndANewRecommendationIsOfferedOnce() {
        val user = component.provideUserPreferencesProvider.get()
        // as remote config downloaded a minute ago
        user.preferences.edit().putLong("com.cyrolix.bikeapp.remote_config_last_download", System.currentTimeMillis()).apply()
        // With this minimum supported version, the start must demand an update.
        user.preferences.edit().putString("com.cyrolix.bikeapp.preferences.UserPreferences.REMOTE_CONFIG", """{"minSupportedVersion":"600"}""").apply()
        start()
        val required = shown(R.string.updateNeededMessage)!!
        // The required-update dialog cannot be cancelled.
        assertFalse(shadowOf(required).isCancelable)

        // The same preference now gives only a recommended version.
        user.preferences.edit().putString("com.cyrolix.bikeapp.preferences.UserPreferences.REMOTE_CONFIG", """{"minRecommendedVersion":"600"}""").apply()
        // Clears the recorded dialogs, so shown() sees only those from the next start.
        ShadowDialog.reset()
        start()
        assertTrue(shown(R.string.updateAvailableMessage)!!.isShowing)
        ShadowDialog.reset()
        start()
        // A third start must not offer the recommendation again.
        assertEquals(null, shown(R.string.updateAvailableMessage))
    }

    @Test
    fun aUserWithoutPolicyAgreementMustAgreeAndTheAgreementIsSent() {
        // Goes online before the start, so the agreement can reach the server.
        online()
        start()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // This dialog is found by its positive button's text, not by its message.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .last { it.isShowing && it.getButton(DialogInterface.BUTTON_POSITIVE).text == app.getString(R.string.gdpr_agree) }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(component.provideUserPreferencesProvider.get().hasGdprPrivacyPolicyAgreed())
        // Polls up to 100 times at about 100 ms each, and stops once the server's user record
        // holds the agreement date.
        repeat(100) { if (server.users[uid]?.has("privacyPolicyAgreedOn") != true) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) } }
        // Fetched only for the failure message, to show the state of the agreement work.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("policy-agreement-worker").get()
        assertTrue("$work ${server.users[uid]}", server.users[uid]!!.has("privacyPolicyAgreedOn"))
    }
}
