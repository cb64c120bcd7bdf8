/*
 * Robolectric tests of UserSearchActivity. Both tests sign in anonymously, build the activity and
 * type into search_text, then poll until the results settle. One checks the single suggested row
 * and the profile it opens; the other checks the invitation shown when nobody matches.
 */
package com.cyrolix.bikeapp.ui.user

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.ucdublin.R
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A user found by the first letters of their nickname opens their profile; nobody found offers an invitation. */
@RunWith(RobolectricTestRunner::class)
class UserSearchTest : AppTest() {
    @Test
    fun aFoundUserOpensTheirProfile() {
        FirebaseAuth.getInstance().signInAnonymously()
        val activity = Robolectric.buildActivity(UserSearchActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.suggested_list)
        activity.findViewById<EditText>(R.id.search_text).setText("aoi")
        // The condition needs the list on screen with exactly one row, and only then is child 0
        // read.
        idleUntil { list.isShown && list.childCount == 1 }
        assertEquals("Aoife", list.getChildAt(0).findViewById<TextView>(R.id.text).text.toString())

        list.getChildAt(0).performClick()
        // Robolectric records the intent that the click started without launching anything, so the
        // test reads that intent.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(PublicProfileActivity::class.java.name, opened.component!!.className)
        // The profile is chosen by user id, passed under the activity's fully qualified extra key,
        // not by the nickname shown in the row.
        assertEquals("aoife-rides", opened.getStringExtra("com.cyrolix.bikeapp.ui.user.PublicProfileActivity.USER_ID"))
    }

    @Test
    fun nobodyFoundOffersAnInvitation() {
        FirebaseAuth.getInstance().signInAnonymously()
        val activity = Robolectric.buildActivity(UserSearchActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.search_text).setText("zzz")
        // An empty result is signalled by the list being GONE, not just empty, and the invite
        // views are checked only after that.
        idleUntil { activity.findViewById<View>(R.id.suggested_list).visibility == View.GONE }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.invite_user).visibility)
        assertTrue(activity.findViewById<TextView>(R.id.invite_user_text).text.contains("zzz"))
        // the query is shown as typed, not read as markup
        activity.findViewById<EditText>(R.id.search_text).setText("zz<i>")
        idleUntil { activity.findViewById<TextView>(R.id.invite_user_text).text.contains("zz<i>") }
    }
}
