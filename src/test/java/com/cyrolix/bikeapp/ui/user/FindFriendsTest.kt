/*
 * Finds friends among the phone's contacts. A cursor over fixed rows answers the e-mail contacts
 * query, and the user search opens the contacts screen after a dialog. The test follows the
 * contact who rides, then checks that the friends leaderboard no longer prompts. The other contact
 * must offer an invite instead of a follow.
 */
package com.cyrolix.bikeapp.ui.user

import android.Manifest
import android.provider.ContactsContract.CommonDataKinds.Email
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.MainGraphDirections
import com.cyrolix.bikeapp.ui.games.chooseFriends
import com.cyrolix.bikeapp.ui.games.friendsPrompt
import com.cyrolix.bikeapp.ui.games.ranking.LeaderboardsFragment
import com.cyrolix.bikeapp.ui.games.shown
import com.cyrolix.bikeapp.ui.games.startMain
import com.cyrolix.bikeapp.ui.user.friends.ContactsActivity
import com.cyrolix.ucdublin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.BaseCursor

/** From the user search, the phone's contacts who ride are found and followed, so the friends leaderboard stops asking to find friends; the others can be invited. */
@RunWith(RobolectricTestRunner::class)
class FindFriendsTest : AppTest() {
    /** The phone's contacts with e-mail addresses: id, lookup key, name, address. */
    private class PhoneContacts(val rows: List<List<Any>>) : BaseCursor() {
        /**
         * Starts before the first row, so the first moveToNext lands on row 0; it returns false
         * once the rows run out.
         */
        private var position = -1
        override fun moveToNext() = ++position < rows.size
        /**
         * Cells are read by position in the order id, lookup key, name, address; getLong casts and
         * fails on a cell that is not a Long.
         */
        override fun getLong(column: Int) = rows[position][column] as Long
        override fun getString(column: Int) = rows[position][column].toString()
        /**
         * Closing does nothing, so the same rows stay readable.
         */
        override fun close() {}
    }

    @Test
    fun aContactWhoRidesIsFollowed() {
        val uid = signedIn("friendly@campus.example")
        // The home screen's start stores that the user follows nobody yet.
        val home = startMain()
        // The friend count must first be stored as 0, with -1 as the default when nothing is
        // written, so the leaderboard later starts from a user who follows nobody.
        idleUntil { component.provideUserPreferencesProvider.get().preferences.getInt("com.cyrolix.bikeapp.preferences.UserPreferences.NUMBER_OF_FRIENDS", -1) == 0 }
        startedScreens()
        // The permission and the query result are both set before the search opens, so the
        // contacts screen reads exactly these two rows.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        shadowOf(app.contentResolver).setCursor(Email.CONTENT_URI, PhoneContacts(listOf(
            listOf(1L, "a1", "Aoife", "aoife@campus.example"), listOf(2L, "s2", "Sean", "sean@mail.example"))))
        val search = Robolectric.buildActivity(UserSearchActivity::class.java).setup().get()
        search.findViewById<android.view.View>(R.id.contacts_search).performClick()
        tapDialogButton()
        // The contacts screen is built from the intent the search started once the dialog was
        // confirmed.
        val contacts = Robolectric.buildActivity(ContactsActivity::class.java, shadowOf(search).nextStartedActivity).setup().get()
        val list = contacts.findViewById<RecyclerView>(R.id.contacts_list)
        // The first contact's row must offer a follow button and the second an invite button, so
        // the list separates contacts who ride from those who don't.
        idleUntil { list.children.any { it.findViewById<TextView>(R.id.name)?.text == "Aoife" && it.findViewById<android.view.View>(R.id.follow_button) != null } }
        assertEquals(true, list.children.any { it.findViewById<TextView>(R.id.name)?.text == "Sean" && it.findViewById<android.view.View>(R.id.invite_button) != null })

        // The button is looked up again on every call because recycler rows can be rebound after
        // the follow.
        val aoife = { list.children.first { it.findViewById<TextView>(R.id.name)?.text == "Aoife" }.findViewById<TextView>(R.id.follow_button) }
        aoife().performClick()
        // The label turns to unfollow once the follow goes through, and the backend must then list
        // the rider's id among the user's follows.
        idleUntil { aoife().text == app.getString(R.string.unfollow) }
        assertEquals(true, server.follows[uid].orEmpty().contains("aoife-rides"))

        // Back home, the friends leaderboard no longer asks to find friends.
        home.navController.navigate(MainGraphDirections.actionRankings())
        // Switching the leaderboard to friends and finding no prompt shows that the follow reached
        // the friends leaderboard.
        chooseFriends(home.shown() as LeaderboardsFragment)
        assertNull(friendsPrompt())
    }
}
