/*
 * Deletes the signed-in user's account through the profile screen's confirmation dialog. A shared
 * helper signs a user in, opens the profile, confirms the first prompt, optionally recreates the
 * activity, types a phrase and taps delete. The tests then check the backend's users and the
 * started screens, or the field's error.
 */
package com.cyrolix.bikeapp.ui.user

import android.view.View
import android.widget.EditText
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.ui.user.profile.DeleteProfileFragmentDialog
import com.cyrolix.ucdublin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The account is deleted on the backend once the user types the phrase; then the app logs out. */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountTest : AppTest() {
    /**
     * The phrase lambda receives the dialog's own phrase, lowercased, and returns the text to
     * type. An identity lambda therefore types the lowercased phrase, which must still be
     * accepted.
     */
    private fun typeThePhraseAndDelete(turned: Boolean = false, phrase: (String) -> String): Pair<ProfileActivity, String> {
        val uid = signedIn("leaving@campus.example")
        val screen = Robolectric.buildActivity(ProfileActivity::class.java).setup()
        idleUntil { screen.get().binding.deleteProfile.visibility == View.VISIBLE }
        screen.get().binding.deleteProfile.performClick()
        tapDialogButton()
        // Recreating after the confirmation tests that the dialog survives, because it is looked
        // up again by tag from the recreated activity.
        if (turned) screen.recreate()
        val activity = screen.get()
        val dialog = activity.supportFragmentManager.findFragmentByTag(DeleteProfileFragmentDialog::class.java.name) as DeleteProfileFragmentDialog
        dialog.requireView().findViewById<EditText>(R.id.et_check).setText(phrase(dialog.phrase.lowercase()))
        dialog.requireView().findViewById<View>(R.id.button_delete).performClick()
        return activity to uid
    }

    @Test
    fun theTypedPhraseDeletesTheAccountAndLogsOut() {
        val (activity, uid) = typeThePhraseAndDelete { it }
        idleUntil { uid !in server.users }
        idleUntil { LogoutActivity::class.java.name in startedScreens() }
        // After the deletion, the dialog must be gone from the fragment manager.
        assertTrue(activity.supportFragmentManager.findFragmentByTag(DeleteProfileFragmentDialog::class.java.name) == null)
    }

    @Test
    fun theDialogOutlivesTurningTheScreenAndStillDeletes() {
        val (_, uid) = typeThePhraseAndDelete(turned = true) { it }
        idleUntil { uid !in server.users }
    }

    @Test
    fun anotherPhraseDeletesNothing() {
        val (activity, uid) = typeThePhraseAndDelete { "delete" }
        val dialog = activity.supportFragmentManager.findFragmentByTag(DeleteProfileFragmentDialog::class.java.name) as DeleteProfileFragmentDialog
        // A wrong phrase leaves the field with the check's error message and the user still
        // present on the backend.
        assertEquals(activity.getString(R.string.delete_profile_check_error), dialog.requireView().findViewById<EditText>(R.id.et_check).error)
        assertTrue(uid in server.users)
    }
}
