package com.cyrolix.bikeapp.ui.user

import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.ui.activities.online
import com.cyrolix.bikeapp.ui.user.profile.EditProfileFragment
import com.cyrolix.ucdublin.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J50: the own profile opens its editor; the edited nickname and motto are shown and reach the backend. */
@RunWith(RobolectricTestRunner::class)
class EditProfileTest : AppTest() {
    @Test
    fun anEditedProfileIsShownAndUploaded() {
        online()
        val uid = signedIn("editor@campus.example")
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        idleUntil { activity.openEditButton }
        activity.binding.viewAvatar.rootView.performClick()
        idleUntil { activity.supportFragmentManager.fragments.any { it is EditProfileFragment && it.view != null } }
        val editor = activity.supportFragmentManager.fragments.filterIsInstance<EditProfileFragment>().single()
        editor.binding.nicknameEditText.setText("Fast Fiona")
        editor.binding.mottoEditText.setText("Up the hills")
        editor.binding.toolbar.menu.performIdentifierAction(R.id.action_save, 0)

        idleUntil { activity.binding.nickname.text == "Fast Fiona" }
        idleUntil { server.users[uid]!!.has("motto") && server.users[uid]!!["motto"].asString == "Up the hills" }
        assertEquals("Fast Fiona", server.users[uid]!!["nickname"].asString)
    }
}
