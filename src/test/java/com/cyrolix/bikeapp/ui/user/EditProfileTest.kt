/*
 * Edits the own profile against the test backend. A helper goes online, signs a user in, opens the
 * profile activity and taps the avatar to open the editor fragment. One test changes the nickname
 * and motto and saves through the toolbar menu. The other feeds a generated PNG through the
 * content picker's result, then follows the avatar to the backend and back over its URL.
 */
package com.cyrolix.bikeapp.ui.user

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.content.FileProvider
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.ui.activities.online
import com.cyrolix.bikeapp.ui.user.profile.EditProfileFragment
import com.cyrolix.bikeapp.ui.utils.ProfileUtils
import com.cyrolix.ucdublin.R
import java.io.File
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The own profile opens its editor; the edited nickname, motto and a picked avatar are shown and reach the backend. */
@RunWith(RobolectricTestRunner::class)
class EditProfileTest : AppTest() {
    private lateinit var activity: ProfileActivity

    /** The signed-in user's profile editor, opened from the own profile's avatar. */
    private fun editorOf(email: String): EditProfileFragment {
        online()
        signedIn(email)
        activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // The avatar tap only opens the editor once the edit button flag is true, so the test
        // waits for it.
        idleUntil { activity.openEditButton }
        activity.binding.viewAvatar.rootView.performClick()
        // The editor counts as open only once its view exists, so its binding can be used.
        idleUntil { activity.supportFragmentManager.fragments.any { it is EditProfileFragment && it.view != null } }
        return activity.supportFragmentManager.fragments.filterIsInstance<EditProfileFragment>().single()
    }

    @Test
    fun anEditedProfileIsShownAndUploaded() {
        val editor = editorOf("editor@campus.example")
        val uid = component.provideAuthProvider.get().uid!!
        editor.binding.nicknameEditText.setText("Fast Fiona")
        editor.binding.mottoEditText.setText("Up the hills")
        // Save is triggered through the toolbar menu action directly, as tapping the menu item
        // would.
        editor.binding.toolbar.menu.performIdentifierAction(R.id.action_save, 0)

        // The profile screen's nickname is awaited first. The motto is then awaited on the
        // backend, checked with has() so that a missing field doesn't throw.
        idleUntil { activity.binding.nickname.text == "Fast Fiona" }
        idleUntil { server.users[uid]!!.has("motto") && server.users[uid]!!["motto"].asString == "Up the hills" }
        assertEquals("Fast Fiona", server.users[uid]!!["nickname"].asString)
    }

    @Test
    fun aPickedAvatarIsUploadedAndServedAtTheProfilesAvatarUrl() {
        val editor = editorOf("portrait@campus.example")
        val uid = component.provideAuthProvider.get().uid!!
        // A photo as a gallery hands it to the app: a content URI the app may read.
        val photo = File(app.cacheDir, "photo.png")
        // A 64 by 48 bitmap is written as a PNG, and its width is checked again after the round
        // trip below.
        photo.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The URI comes from the app's file provider, so the app can open it as it would a
        // gallery's content URI.
        val uri = FileProvider.getUriForFile(app, "com.cyrolix.ucdublin.files", photo)
        editor.binding.newAvatarLayout.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // The picker's result carries the file's URI as data, as if the user had chosen that
        // photo.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        editor.binding.nicknameEditText.setText("Portrait Pat")
        editor.binding.toolbar.menu.performIdentifierAction(R.id.action_save, 0)
        idleUntil { uid in server.avatars }
        // The app keeps the avatar as a local JPEG file. The uploaded and served bytes must equal
        // it exactly, and decoding the served bytes must keep the 64-pixel width.
        val saved = app.getFileStreamPath("myAvatar.jpg").readBytes()
        assertArrayEquals(saved, server.avatars[uid])
        val served = URL(ProfileUtils.myAvatarUrl(uid)).readBytes()
        assertArrayEquals(saved, served)
        assertEquals(64, BitmapFactory.decodeByteArray(served, 0, served.size).width)
    }
}
