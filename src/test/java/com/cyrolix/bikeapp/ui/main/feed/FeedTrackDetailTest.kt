/*
 * Opens another rider's ride from the community feed and exercises its detail screen. The first
 * test likes and unlikes the ride, adds a comment to the one already seeded, checks that both
 * images are shown at once and opens one in an image dialog. The second test reports the seeded
 * comment through its row menu. openTheRide seeds the fake server's track and comment before the
 * shared openFromFeed helper opens the detail.
 */
package com.cyrolix.bikeapp.ui.main.feed

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.databinding.PublicTrackUpvotesBinding
import com.cyrolix.bikeapp.databinding.TripItemBinding
import com.cyrolix.bikeapp.onScreen
import com.cyrolix.bikeapp.ui.history.ImageDetailDialog
import com.cyrolix.bikeapp.ui.main.feed.track.FeedTrackDetailFragment
import com.cyrolix.ucdublin.R
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Another rider's ride in the community feed opens; it is liked and unliked, commented, its images show side by side and one opens, a comment is reported. */
@RunWith(RobolectricTestRunner::class)
class FeedTrackDetailTest : AppTest() {
    private fun openTheRide(): FeedTrackDetailFragment {
        // The ride carries two image URLs, so the photo strip below has exactly two children.
        server.tracks["ride-1"] = JsonParser.parseString(
            """{"id": "ride-1", "userId": "aoife-rides", "createdAt": "2024-05-01T08:00:00.000+0000", "name": "Morning commute",
            "description": "Dry all the way", "origin": {"lat": 53.3065, "lon": -6.2237}, "distanceInMeters": 5200,
            "durationInSeconds": 1200, "imageUrls": ["${server.url}cycle-now/v4/images/none", "${server.url}cycle-now/v4/images/none2"]}"""
        ).asJsonObject
        // One comment is seeded, so the comment list starts with one item and the reported comment
        // has a known id.
        server.comments["ride-1"] = mutableListOf(JsonParser.parseString(
            """{"id": "comment-1", "comment": "Buy a bike", "createdAt": "2024-05-01T09:00:00.000+0000", "userId": "campus-cycling-club"}"""
        ).asJsonObject)
        return openFromFeed("Morning commute")
    }

    @Test
    fun aRideIsLikedCommentedAndItsImageOpens() {
        val detail = openTheRide()
        assertEquals("Aoife\nMorning commute", detail.binding.tvMapAdvanced.text.toString())
        // The binding held in switchMapLight is the like box.
        val upvotes = detail.binding.switchMapLight as PublicTrackUpvotesBinding
        upvotes.upvoteButton.performClick()
        idleUntil { server.reactions["ride-1"] != null && upvotes.upvoteButton.isEnabled }
        assertEquals("1", upvotes.upvoteCount.text.toString())
        assertEquals(mapOf(FirebaseAuth.getInstance().currentUser!!.uid to "LIKE"), server.reactions["ride-1"])
        // a second tap, on the same screen, takes the like back
        upvotes.upvoteButton.performClick()
        idleUntil { server.reactions["ride-1"]!!.isEmpty() && upvotes.upvoteButton.isEnabled }
        assertEquals("0", upvotes.upvoteCount.text.toString())

        val newComment = detail.binding.layersPtCheckbox as TripItemBinding
        (newComment.tripPhoto as EditText).setText("Me too")
        newComment.tripToStart.performClick()
        // The count of 2 is the seeded comment plus the new one.
        idleUntil { detail.binding.recyclerLayers.adapter!!.itemCount == 2 }
        // New comments are appended, so the posted text is the last entry on the server.
        assertEquals("Me too", server.comments["ride-1"]!!.last()["comment"].asString)

        val photos = detail.binding.ivMapDark as RecyclerView
        // Both children must be on screen at once, which shows the images side by side rather than
        // one at a time.
        assertTrue(photos.childCount == 2 && photos.getChildAt(0).onScreen() && photos.getChildAt(1).onScreen())
        photos.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The image dialog is added to the detail's parent fragment manager, not the detail's own.
        assertTrue(detail.parentFragmentManager.fragments.any { it is ImageDetailDialog })
    }

    @Test
    fun aCommentIsReportedAsSpam() {
        val detail = openTheRide()
        // The first row of recyclerLayers is the seeded comment; its row menu opens a popup.
        detail.binding.recyclerLayers.getChildAt(0).findViewById<View>(R.id.row_menu).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The popup content is either the ListView itself or a group whose first child is the
        // ListView.
        val menu = shadowOf(app).latestPopupWindow.contentView.let { it as? ListView ?: (it as android.view.ViewGroup).getChildAt(0) as ListView }
        // The first item of the comment menu is the report.
        menu.performItemClick(menu.getChildAt(0), 0, 0)
        idleUntil { server.received("spamreports").isNotEmpty() }
        val report = server.received("spamreports").single().asJsonObject
        // A comment report carries both the ride's id and the comment's id.
        assertEquals("ride-1" to "comment-1", report["trackId"].asString to report["commentId"].asString)
    }
}
