/*
 * Opens a map object from the community feed and exercises its detail screen against the fake
 * backend. It likes and unlikes it, dislikes and undislikes it, posts a comment and opens the
 * object's photo in the photo viewer. A second test reports the object as spam from its toolbar
 * menu. Both tests start from openTheRacks, which gives the seeded object a photo URL and then
 * uses the shared openFromFeed helper.
 */
package com.cyrolix.bikeapp.ui.main.feed

import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.databinding.PublicTrackUpvotesBinding
import com.cyrolix.bikeapp.databinding.TripItemBinding
import com.cyrolix.bikeapp.ui.main.feed.mapobject.FeedMapObjectDetailFragment
import com.cyrolix.bikeapp.ui.main.feed.mapobject.PhotoViewerActivity
import com.cyrolix.ucdublin.R
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A map object in the community feed opens; it is liked and unliked, disliked and undisliked, commented, and its photo opens the photo viewer; it is reported from its menu. */
@RunWith(RobolectricTestRunner::class)
class FeedMapObjectDetailTest : AppTest() {
    private fun openTheRacks(): FeedMapObjectDetailFragment {
        // The photo URL is added to the server's object before the feed loads it, so the detail
        // has one photo for the viewer.
        server.mapObjects["mo-library-racks"]!!.addProperty("photoUrl", "${server.url}cycle-now/v4/images/none")
        return openFromFeed("Library bike racks")
    }

    @Test
    fun aMapObjectIsLikedCommentedAndItsPhotoOpens() {
        val detail = openTheRacks()
        assertEquals("Campus Cycling Club\nLibrary bike racks", detail.binding.title.text.toString())

        // The binding held in laterButton is the like box; bodyLayout below holds the dislike box.
        val upvotes = detail.binding.laterButton as PublicTrackUpvotesBinding
        upvotes.upvoteButton.performClick()
        idleUntil { server.reactions["mo-library-racks"] != null && upvotes.upvoteButton.isEnabled }
        assertEquals("1", upvotes.upvoteCount.text.toString())
        assertEquals(mapOf(FirebaseAuth.getInstance().currentUser!!.uid to "LIKE"), server.reactions["mo-library-racks"])
        // unliked, the count goes back to what the server holds, as it does after a dislike is taken back
        upvotes.upvoteButton.performClick()
        // Unliking leaves the object's reaction map empty, and the count returns to 0.
        idleUntil { server.reactions["mo-library-racks"]!!.isEmpty() && upvotes.upvoteButton.isEnabled }
        assertEquals("0", upvotes.upvoteCount.text.toString())
        val downvotes = detail.binding.bodyLayout as PublicTrackUpvotesBinding
        downvotes.upvoteButton.performClick()
        // A dislike is also recorded as a reaction, so a non-empty map shows that it arrived.
        idleUntil { server.reactions["mo-library-racks"]!!.isNotEmpty() && downvotes.upvoteButton.isEnabled }
        downvotes.upvoteButton.performClick()
        idleUntil { server.reactions["mo-library-racks"]!!.isEmpty() && downvotes.upvoteButton.isEnabled }
        // After both reactions are taken back, the like and dislike counts must both read 0.
        assertEquals("0" to "0", upvotes.upvoteCount.text.toString() to downvotes.upvoteCount.text.toString())

        val newComment = detail.binding.buttonLayout as TripItemBinding
        (newComment.tripPhoto as EditText).setText("Full by nine")
        newComment.tripToStart.performClick()
        // The object's comments are listed in pollMultiListView; the one new comment makes its
        // count 1.
        idleUntil { detail.binding.pollMultiListView.adapter!!.itemCount == 1 }
        assertEquals("Full by nine", server.comments["mo-library-racks"]!!.single()["comment"].asString)

        // The first child of pollSingleListView is the photo; clicking it starts the viewer
        // activity.
        detail.binding.pollSingleListView.getChildAt(0).performClick()
        val viewer = shadowOf(detail.requireActivity()).nextStartedActivity
        assertEquals(PhotoViewerActivity::class.java.name, viewer.component!!.className)
        // The viewer receives the object's photo URLs as a string list under images.
        assertEquals(listOf("${server.url}cycle-now/v4/images/none"), viewer.getStringArrayListExtra("images"))
    }

    @Test
    fun aMapObjectIsReportedAsSpamFromItsMenu() {
        (openTheRacks().binding.image as Toolbar).menu.performIdentifierAction(R.id.action_report, 0)
        idleUntil { server.received("spamreports").isNotEmpty() }
        // A map object report names its target under mapObjectId.
        assertEquals("mo-library-racks", server.received("spamreports").single().asJsonObject["mapObjectId"].asString)
    }
}
