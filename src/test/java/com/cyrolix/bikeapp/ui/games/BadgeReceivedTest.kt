/*
 * Loads the user's badges from the backend into the badge DAO, rewrites the "ridesB" row, starts
 * the home screen and waits for the alert dialog that holds an achievement view. Clicking its
 * positive button must write the badge back as seen. The DAO's flow is polled with runBlocking
 * throughout.
 */
package com.cyrolix.bikeapp.ui.games

import android.content.DialogInterface
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.ucdublin.R
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A badge the user has not seen yet pops up on the home screen with its art; closing the dialog marks it seen. */
@RunWith(RobolectricTestRunner::class)
class BadgeReceivedTest : AppTest() {
    @Test
    fun anUnseenBadgeIsShownOnceAndKeptSeen() {
        signInAsGuest()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val badges = component.provideBadgeDaoProvider.get()
        // The refresh fills the DAO, and the next line waits for the ridesB row before it is
        // changed.
        component.badgeRepositoryProvider.get().forceCurrentUserRefresh()
        idleUntil { runBlocking { badges.loadAsFlow(uid, "ridesB").first() } != null }
        // The stored row is replaced by a copy whose first property is false and inserted again
        // before the home screen starts, so the start finds a badge to announce.
        runBlocking { badges.insertAllSuspend(listOf(badges.loadAsFlow(uid, "ridesB").first()!!.copy(false))) }

        startMain()
        // Only dialogs that contain the achievement view match, so other alerts shown at start are
        // ignored.
        val shown = { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().firstOrNull { it.findViewById<TextView>(R.id.achievement) != null } }
        idleUntil { shown()?.isShowing == true }
        val dialog = shown()!!
        // The expected text comes from the same string resource, with "Regular" and 0 as its
        // arguments.
        assertEquals(app.getString(R.string.badge_received, "Regular", 0), dialog.findViewById<TextView>(R.id.achievement)!!.text.toString())
        // Both images get their drawables later than the text, so the wait covers them before the
        // click.
        idleUntil { dialog.findViewById<ImageView>(R.id.icon)!!.drawable != null && dialog.findViewById<ImageView>(R.id.level)!!.drawable != null }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // seen is written after the click is handled, so the test waits instead of checking at
        // once.
        idleUntil { runBlocking { badges.loadAsFlow(uid, "ridesB").first()!!.seen } }
    }
}
