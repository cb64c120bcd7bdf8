/*
 * Signs in as a guest before each test. Then open starts the home screen and navigates to the
 * competitions list, with optional arguments for a competition and its code. The first test works
 * on the "Faculty Cup" row: the intent started by its web button, the sign-up dialog with its code
 * field, and the sign-out button. Membership in server.competitionMembers is checked after joining
 * and after leaving. The second test only passes the arguments and waits for membership.
 */
package com.cyrolix.bikeapp.ui.games

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.MainGraphDirections
import com.cyrolix.ucdublin.R
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Competitions are listed with their art; one opens its web page, is joined with its code and left again; a link's arguments join one. */
@RunWith(RobolectricTestRunner::class)
class CompetitionsTest : AppTest() {
    private val uid get() = FirebaseAuth.getInstance().currentUser!!.uid

    @Before
    fun signIn() {
        signInAsGuest()
    }

    private fun open(competitionToSignIn: String? = null, code: String? = null): RecyclerView {
        val activity = startMain()
        // With both arguments null the plain list opens; the second test sets both so that opening
        // the list joins the competition.
        activity.navController.navigate(MainGraphDirections.actionAllCompetitions(competitionToSignIn, code))
        return activity.shown().requireView().findViewById(R.id.recycler_competitions)
    }

    @Test
    fun aCompetitionIsJoinedWithItsCodeAndLeft() {
        val list = open()
        // The row is looked up by title on each call, because the RecyclerView can rebind or
        // replace its child views.
        val row = { list.children.firstOrNull { it.findViewById<TextView>(R.id.competition_title).text == "Faculty Cup" } }
        // The wait needs the row to exist and its logo drawable to be set before any button is
        // used.
        idleUntil { row()?.findViewById<ImageView>(R.id.iv_competitionLogo)?.drawable != null }
        // "Website" opens the competition's page.
        row()!!.findViewById<View>(R.id.competition_web).performClick()
        // nextStartedActivity takes the intent that the click started; it is null if nothing was
        // started.
        val page = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The page URL is the test server's base URL followed by competitions/ and the competition
        // id.
        assertEquals("${server.url}competitions/faculty-cup", page.dataString)

        val signUp = row()!!.findViewById<View>(R.id.signup_button)
        assertTrue(signUp.isEnabled)
        signUp.performClick()
        // The latest dialog is taken to be the sign-up dialog that the click opened.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val code = dialog.findViewById<EditText>(R.id.confirmation_code)!!
        assertFalse(code.hint.isNullOrBlank())
        // The code is typed in lower case here, while the link test passes "PEDAL"; both lead to
        // membership.
        code.setText("pedal")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { server.competitionMembers["faculty-cup"]?.contains(uid) == true }

        // The sign-out button is only used once it is visible, which comes after the join.
        idleUntil { row()?.findViewById<View>(R.id.competition_signout)?.visibility == View.VISIBLE }
        row()!!.findViewById<View>(R.id.competition_signout).performClick()
        // == false needs an entry for faculty-cup; a missing entry gives null and the wait keeps
        // polling.
        idleUntil { server.competitionMembers["faculty-cup"]?.contains(uid) == false }
    }

    @Test
    fun aLinksArgumentsJoinTheCompetition() {
        // Opening the list with these arguments is all it takes to join; no row or dialog is
        // touched.
        open("faculty-cup", "PEDAL")
        idleUntil { server.competitionMembers["faculty-cup"]?.contains(uid) == true }
    }
}
