/*
 * Runs the sign-in flows from ProfileActivity against the server's user, track and transfer
 * records. A sign-in starts with the policy consent dialog, then goes to the sign-in screen, whose
 * result is handed back to the activity, and ends when ProfileSetupActivity is started.
 * guestSignsIn first registers the target account, then signs in anonymously as a guest with one
 * local ride. The merge dialog that follows decides whether the ride moves to the account or only
 * a transfer from guest to account is recorded. A guest who signs in with a new e-mail keeps its
 * uid.
 */
package com.cyrolix.bikeapp.ui.user

import android.content.DialogInterface
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.enums.TrackLabel
import com.cyrolix.bikeapp.data.local.TrackPostTrip
import com.cyrolix.bikeapp.data.model.track.TrackLocation
import com.cyrolix.bikeapp.ui.user.profile.ProfileSetupActivity
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Signing in after the consent, on the sign-in screen; a guest who signs up stays the same user; signing in to an existing account, a guest's rides go with it, or only Plus when they stay apart. */
@RunWith(RobolectricTestRunner::class)
class SignInTest : AppTest() {
    private val auth get() = FirebaseAuth.getInstance()

    @Test
    fun aNewAccountIsRegisteredAfterTheConsentAndSetUp() {
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        RequireLoginDialogFragment().show(activity.supportFragmentManager, null)
        idleUntil { activity.supportFragmentManager.fragments.any { it is RequireLoginDialogFragment && it.view != null } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<RequireLoginDialogFragment>().single()
        dialog.binding.login.performClick()
        tapDialogButton()
        // The positive button of the consent dialog stores the policy agreement before any sign-in
        // screen opens.
        assertTrue(component.provideUserPreferencesProvider.get().hasGdprPrivacyPolicyAgreed())

        signInOnTheSignInScreen(activity, "new.rider@campus.example")
        idleUntil { ProfileSetupActivity::class.java.name in startedScreens() }
        val uid = auth.currentUser!!.uid
        assertEquals("new.rider@campus.example", server.users[uid]!!["email"].asString)
        // The login dialog is gone, or on its way out, once the sign-in is done.
        assertTrue(dialog.isRemoving || !dialog.isAdded)
    }

    @Test
    fun withoutTheConsentNoSignInScreenOpens() {
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        activity.binding.signIn.performClick()
        tapDialogButton(DialogInterface.BUTTON_NEGATIVE)
        // Declining the consent starts no activity for a result and leaves nobody signed in.
        assertEquals(null, shadowOf(activity).nextStartedActivityForResult)
        assertEquals(null, auth.currentUser)
    }

    /** A ride the guest recorded on this phone. */
    private fun guestRide() = runBlocking {
        val tracks = component.trackDao()
        val id = tracks.createHeader(userMode = ModeOfTransport.CITY_BIKE)
        // Three points one minute apart; for it = 2 the time is 1_700_000_120_000 and the latitude
        // 53.302.
        tracks.insert((0 until 3).map { TrackLocation(id, 1_700_000_000_000 + it * 60_000L, 53.30 + it * 0.001, -6.22, 2, 0, null, 5f, 0f, 4f) })
        // The 120_000 passed here equals the span from 1_700_000_000_000 to 1_700_000_120_000, the
        // first and last point times.
        tracks.updatePostTrip(TrackPostTrip(id, 120_000, 333.0, 1_700_000_000_000, 1_700_000_120_000, id.toInt(), TrackLabel.BIKE, 6f, ModeOfTransport.CITY_BIKE))
    }

    /** A guest with a ride signs in to the existing [email] account from the own profile; returns the account's and the guest's uid. */
    private fun guestSignsIn(email: String): Pair<String, String> {
        // The account must exist on the server before the guest signs in to it.
        val accountUid = signedIn(email)
        auth.signInAnonymously()
        // registered() marks the guest as not yet created on this phone, so the guest is
        // registered on the server as its own user.
        val guestUid = registered()
        guestRide()
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        idleUntil { activity.openEditButton }
        activity.binding.signIn.performClick()
        tapDialogButton()
        signInOnTheSignInScreen(activity, email)
        return accountUid to guestUid
    }

    @Test
    fun aGuestSigningInToAnExistingAccountKeepsItsRides() {
        val (accountUid, guestUid) = guestSignsIn("aoife.rides@campus.example")
        tapDialogButton() // merge the guest's rides
        idleUntil { ProfileSetupActivity::class.java.name in startedScreens() }
        assertEquals(accountUid, auth.currentUser!!.uid)
        // Exactly one track is on the server, and it belongs to the account.
        assertEquals(listOf(accountUid), server.tracks.values.map { it["userId"].asString })
        // The guest's user record no longer exists on the server.
        assertTrue(guestUid !in server.users)
    }

    @Test
    fun aGuestWhoKeepsTheirRidesApartHandsOnPlus() {
        val (accountUid, guestUid) = guestSignsIn("plus.keeper@campus.example")
        tapDialogButton(DialogInterface.BUTTON_NEGATIVE) // don't merge
        idleUntil { ProfileSetupActivity::class.java.name in startedScreens() }
        val transfer = server.received("transfers").single().asJsonObject
        assertEquals(guestUid, transfer["sourceUserId"].asString)
        assertEquals(accountUid, transfer["targetUserId"].asString)
        // Declining the merge sends one transfer from guest to account and uploads no ride.
        assertTrue(server.tracks.isEmpty())
    }

    @Test
    fun aGuestSigningUpKeepsTheirIdentity() {
        auth.signInAnonymously()
        val guestUid = registered()
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        idleUntil { activity.openEditButton }
        activity.binding.signIn.performClick()
        tapDialogButton()

        signInOnTheSignInScreen(activity, "upgraded@campus.example")
        idleUntil { ProfileSetupActivity::class.java.name in startedScreens() }
        // Signing up from a guest keeps the guest's uid and adds the e-mail.
        assertEquals(guestUid, auth.currentUser!!.uid)
        assertEquals("upgraded@campus.example", component.provideAuthProvider.get().email)
        assertTrue(component.provideAuthProvider.get().isLoggedIn)
    }
}
