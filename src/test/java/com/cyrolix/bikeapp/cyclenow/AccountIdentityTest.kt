/*
 * Drives the running app through AppTest, with each test starting signed out. The first test shows
 * the login-required dialog on the profile screen and clicks its guest button. After that, an
 * anonymous Firebase user exists, BackendServer stores it with permission "ANONYMOUS", and the
 * user preferences record it as created. The other tests check token lookup and profile upload
 * work while nobody is signed in.
 */
package com.cyrolix.bikeapp.cyclenow

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.ui.activities.online
import com.cyrolix.bikeapp.ui.user.ProfileActivity
import com.cyrolix.bikeapp.ui.user.RequireLoginDialogFragment
import com.cyrolix.bikeapp.ui.user.startedScreens
import com.cyrolix.bikeapp.ui.user.tapDialogButton
import com.cyrolix.bikeapp.ui.user.profile.ProfileSetupActivity
import com.cyrolix.bikeapp.utils.RepositoryUtils
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Continuing as a guest after the consent makes a guest that the backend registers; without a user there is no token, and a profile upload waits for a retry. */
@RunWith(RobolectricTestRunner::class)
class AccountIdentityTest : AppTest() {
    @Test
    fun continuingAsGuestRegistersTheGuest() {
        // Robolectric's setup takes the activity through create, start and resume, so its fragment
        // manager can show a dialog.
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        RequireLoginDialogFragment().show(activity.supportFragmentManager, null)
        // show commits the fragment asynchronously, so the test waits for its view before reaching
        // into its binding.
        idleUntil { activity.supportFragmentManager.fragments.any { it is RequireLoginDialogFragment && it.view != null } }
        activity.supportFragmentManager.fragments.filterIsInstance<RequireLoginDialogFragment>().single().binding.guest.performClick()
        tapDialogButton()

        // The profile setup screen being started is the sign that the guest sign-in has finished.
        idleUntil { ProfileSetupActivity::class.java.name in startedScreens() }
        val guest = FirebaseAuth.getInstance().currentUser!!
        assertTrue(guest.isAnonymous)
        assertEquals("ANONYMOUS", server.users[guest.uid]!!["permission"].asString)
        assertTrue(component.provideUserPreferencesProvider.get().getUserCreated())
        idleUntil { activity.binding.clearData.isShown }
    }

    @Test(expected = RepositoryUtils.NoTokenException::class)
    fun withoutAUserThereIsNoToken() {
        // AppTest signs out after every test and this one never signs in, so getToken has no user
        // to ask.
        runBlocking { RepositoryUtils.getToken(component.provideAuthProvider.get()) }
    }

    @Test
    fun signedOutAProfileUploadWaitsForARetry() {
        component.cycleNowWork().uploadUserProfile()
        online()
        // single fails the test if more than one work item exists under this unique name.
        val work = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("upload-profile-worker").get().single() }
        // run once and put back for a later attempt, neither failed nor done
        idleUntil { work().runAttemptCount == 1 && work().state == WorkInfo.State.ENQUEUED }
    }
}
