/*
 * Starts MainActivity under preset feedback and user-stats preferences and reads the AlertDialog
 * it shows. The rating test follows two prompts, first the satisfied one and then the rating one,
 * to the store link and the stored status. The start-count test checks that a single start shows
 * no satisfied prompt. The contact test sets a planning count of 2, stops and starts the activity
 * twice, and expects the contact prompt only the first time.
 */
package com.cyrolix.bikeapp.ui.user

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.ucdublin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** After enough starts a satisfied user is asked to rate the app and the store opens; before that nobody is asked; who planned twice is offered to contact us, once. */
@RunWith(RobolectricTestRunner::class)
class SmartFeedbackTest : AppTest() {
    private val feedback get() = component.provideFeedbackPreferencesProvider.get().preferences
    /**
     * Returns the last shown AlertDialog that is still showing, or null if none is, so a dismissed
     * prompt is never picked up.
     */
    private fun prompt() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing }
    private val AlertDialog.message get() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    private fun startWith(starts: Int) {
        // apply writes in the background, but the in-memory preferences hold the count at once,
        // before the activity is built.
        feedback.edit().putInt("com.cyrolix.bikeapp.app_start_count", starts).apply()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aSatisfiedUserIsAskedToRateAndTheStoreOpens() {
        startWith(5)
        assertEquals(app.getString(R.string.smart_feedback_satisfied), prompt()!!.message)
        prompt()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.smart_feedback_give_us_rating), prompt()!!.message)
        prompt()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The store is opened through a market URI that names this app's package.
        assertEquals("market://details?id=${app.packageName}", shadowOf(app).nextStartedActivity.dataString)
        assertEquals("GIVEN_RATING", feedback.getString("com.cyrolix.bikeapp.smart_feedback_status", null))
    }

    @Test
    fun nobodyIsAskedBeforeEnoughStarts() {
        startWith(1)
        // assertNotEquals also passes when no prompt shows and the message is null.
        assertNotEquals(app.getString(R.string.smart_feedback_satisfied), prompt()?.message)
    }

    @Test
    fun aUserWhoPlannedTwiceIsOfferedToContactUsOnce() {
        component.userStatsPreferences().preferences.edit().putInt("planning_count", 2).apply()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.stop().start()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.smart_feedback_contact_us), prompt()!!.message)
        prompt()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.smart_feedback_contact_us_positive_message), prompt()!!.message)
        // Dismissed so that prompt() cannot return this dialog after the next start.
        prompt()!!.dismiss()

        main.stop().start()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotEquals(app.getString(R.string.smart_feedback_contact_us), prompt()?.message)
    }
}
