/*
 * Drives ProfileSetupActivity through its EditProfileFragment for a user who is online, signed in
 * and registered on the server. One test types a nickname, picks a country and then an area in the
 * AreaChooserDialog, and saves; it then polls the server's user record until the nickname and
 * region id arrive. The other test saves a blank nickname and checks that the editor refuses it
 * and stays open.
 */
package com.cyrolix.bikeapp.ui.user

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.ui.activities.online
import com.cyrolix.bikeapp.ui.user.profile.AreaChooserDialog
import com.cyrolix.bikeapp.ui.user.profile.EditProfileFragment
import com.cyrolix.bikeapp.ui.user.profile.ProfileSetupActivity
import com.cyrolix.ucdublin.R
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** After a sign-in the profile is set up: a nickname and a home region chosen by country, then area. */
@RunWith(RobolectricTestRunner::class)
class ProfileSetupTest : AppTest() {
    /**
     * Waits until the fragment's view exists so its binding can be used; single() fails if the
     * activity holds no editor or more than one.
     */
    private fun setUp(): Pair<ProfileSetupActivity, EditProfileFragment> {
        online()
        signedIn("setup@campus.example")
        val activity = Robolectric.buildActivity(ProfileSetupActivity::class.java).setup().get()
        idleUntil { activity.supportFragmentManager.fragments.any { it is EditProfileFragment && it.view != null } }
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<EditProfileFragment>().single()
    }

    /**
     * Clicks the first row whose city_location text equals name; first throws if no row shows it
     * yet, so callers wait for the rows first.
     */
    private fun ViewGroup.tapRow(name: String) =
        children.first { it.findViewById<TextView>(R.id.city_location).text == name }.performClick()

    @Test
    fun theNewProfileIsSavedWithItsHomeRegion() {
        val (activity, editor) = setUp()
        editor.binding.nicknameEditText.setText("New Rider")
        editor.binding.regionChooser.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag(AreaChooserDialog::class.java.name) != null }
        val chooser = activity.supportFragmentManager.findFragmentByTag(AreaChooserDialog::class.java.name) as AreaChooserDialog
        // Two country rows must be bound before one can be tapped.
        idleUntil { chooser.binding.countriesItems.childCount == 2 }
        chooser.binding.countriesItems.tapRow("Ireland")
        chooser.binding.areasItems.tapRow("Cork")
        idleUntil { editor.binding.regionChosenName.text == "Cork" }

        editor.binding.toolbar.menu.performIdentifierAction(R.id.action_save, 0)
        idleUntil { activity.isFinishing }
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // has() is checked first because a missing field makes the lookup null, and asString would
        // throw before the save lands.
        idleUntil { server.users[uid]!!.has("nickname") && server.users[uid]!!["nickname"].asString == "New Rider" }
        // The shown area "Cork" is saved as the id "cork".
        assertEquals("cork", server.users[uid]!!["regionId"].asString)
    }

    @Test
    fun anEmptyNicknameIsRefused() {
        val (activity, editor) = setUp()
        // Two spaces count as too short, as the error text below shows.
        editor.binding.nicknameEditText.setText("  ")
        editor.binding.toolbar.menu.performIdentifierAction(R.id.action_save, 0)
        assertEquals(activity.getString(R.string.nickname_too_short), editor.binding.nicknameInputBox.error)
        assertFalse(activity.isFinishing)
        assertEquals(View.VISIBLE, editor.requireView().visibility)
    }
}
