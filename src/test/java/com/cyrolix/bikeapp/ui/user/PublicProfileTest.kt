/*
 * Opens PublicProfileActivity for the uid "aoife-rides" with an anonymous viewer. It reaches the
 * UserFragment through the nav host's primary navigation fragment and reads the profile header,
 * the first child of its list, once a nickname view is bound.
 */
package com.cyrolix.bikeapp.ui.user

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.ui.main.feed.UserFragment
import com.cyrolix.ucdublin.R
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Another user's public profile shows their nickname, motto, rides and badges. */
@RunWith(RobolectricTestRunner::class)
class PublicProfileTest : AppTest() {
    @Test
    fun anotherUsersProfileIsShown() {
        FirebaseAuth.getInstance().signInAnonymously()
        val activity = Robolectric.buildActivity(PublicProfileActivity::class.java, PublicProfileActivity.buildIntent(app, "aoife-rides")).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.public_profile_nav_host_fragment)!!
        val profile = host.childFragmentManager.primaryNavigationFragment as UserFragment
        val list = profile.requireView().findViewById<RecyclerView>(R.id.list)
        // The list fills later, so the test waits until the list is shown and holds a bound
        // nickname view before it reads the header.
        idleUntil { list.isShown && list.findViewById<TextView>(R.id.nickname) != null }
        val header = list.getChildAt(0)
        assertEquals("Aoife", header.findViewById<TextView>(R.id.nickname).text.toString())
        assertEquals("Rain or shine", header.findViewById<TextView>(R.id.motto).text.toString())
        // A profile with no rides shows the count "0" next to the unit "rides".
        assertEquals("0", header.findViewById<TextView>(R.id.rides_value).text.toString())
        assertEquals("rides", header.findViewById<TextView>(R.id.rides_unit).text.toString())
        assertEquals(View.VISIBLE, header.findViewById<View>(R.id.badges_content).visibility)
    }
}
