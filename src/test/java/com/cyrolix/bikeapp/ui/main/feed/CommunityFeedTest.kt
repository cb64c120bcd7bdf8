package com.cyrolix.bikeapp.ui.main.feed

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import com.cyrolix.bikeapp.ui.main.feed.post.FeedPostDetailFragment
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.ucdublin.R
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J41, J42: the local community feed shows the backend's posts; a like is counted; a post opens and takes a comment. */
@RunWith(RobolectricTestRunner::class)
class CommunityFeedTest : AppTest() {
    @Test
    fun theLocalFeedShowsAPostThatIsLikedOpenedAndCommented() {
        FirebaseAuth.getInstance().signInAnonymously()
        val activity = Robolectric.buildActivity(FeedActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        val row = { list.children.firstOrNull { it.findViewById<TextView>(R.id.tv_title)?.text?.endsWith("Welcome riders") == true } }
        idleUntil { row() != null }
        row()!!.findViewById<View>(R.id.iv_like).performClick()
        idleUntil { server.reactions["post-welcome"] != null }
        assertEquals("1", row()!!.findViewById<TextView>(R.id.tv_likeCount).text.toString())
        assertEquals(mapOf(FirebaseAuth.getInstance().currentUser!!.uid to "LIKE"), server.reactions["post-welcome"])

        row()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.feed_nav_host_fragment)!!
        val detail = host.childFragmentManager.primaryNavigationFragment as FeedPostDetailFragment
        assertEquals("Campus Cycling Club\nWelcome riders", detail.binding.tvTitle.text.toString())
        (detail.binding.newCommentLayout.tripPhoto as EditText).setText("See you there")
        detail.binding.newCommentLayout.tripToStart.performClick()
        idleUntil { detail.binding.recyclerComments.adapter!!.itemCount == 1 }
        assertEquals("See you there", server.comments["post-welcome"]!!.single()["comment"].asString)
    }
}
