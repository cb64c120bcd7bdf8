/*
 * Runs the app component's feed repository against BackendServer, with an anonymous user signed in
 * before each test. Every repository call goes through call, which runs it on an IO coroutine
 * while the test thread pumps the main looper. The tests page the local feed, like a post and take
 * the like back, post a comment and delete it, and expect AUTH_FAILED once signed out.
 */
package com.cyrolix.bikeapp.cyclenow

import androidx.paging.PagingSource
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.api.backend.social.ReactionModel
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.data.model.feed.FeedItem
import com.cyrolix.bikeapp.data.remote.FeedItemPagingSource
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The community feed, a post's likes and comments undone, against the backend stand-in; signed out, a call fails for want of a token. */
@RunWith(RobolectricTestRunner::class)
class FeedRepositoryTest : AppTest() {
    private val feedRepository get() = component.feedRepositoryProvider.get()

    @Before
    fun signIn() {
        FirebaseAuth.getInstance().signInAnonymously()
    }

    /** Retrofit answers on the main thread, as on a device, so that runs while the call waits. */
    private fun <T> call(block: suspend () -> T): T {
        // Blocking the test thread here would stall the main looper that delivers Retrofit's
        // answer, so the call runs on IO instead.
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        idleUntil { result.isCompleted }
        // The deferred has already completed, so await returns at once, or rethrows whatever block
        // threw.
        return runBlocking { result.await() }
    }

    /**
     * Fetches the post afresh on each call; a result other than Success fails the test at the
     * cast.
     */
    private fun post(): FeedItem.Post = (call { feedRepository.fetchPost("post-welcome") } as Success).data

    @Test
    fun localFeedPagesInThePostAndALikeIsCountedThenUndone() {
        val page = call {
            // Refresh with a null key loads the first page, asking for 21 items without
            // placeholders.
            FeedItemPagingSource(feedRepository.getLocalFeedLoader(SimpleLocation(53.3065, -6.2237)))
                .load(PagingSource.LoadParams.Refresh(null, 21, false))
        } as PagingSource.LoadResult.Page
        assertTrue(page.data.any { it is FeedItem.Post && it.title == "Welcome riders" })

        assertTrue(call { feedRepository.postPostReaction("post-welcome", ReactionModel.Type.LIKE) } is Success)
        // After one like, the post's last upvoters list holds only the signed-in user.
        assertEquals(listOf(FirebaseAuth.getInstance().currentUser!!.uid), post().lastUpvoters.map { it.uid })
        assertTrue(call { feedRepository.removePostReaction("post-welcome") } is Success)
        // The count goes back to 0 once the like is removed.
        assertEquals(0, post().likesCount)
    }

    @Test
    fun aCommentIsPostedReadBackAndDeleted() {
        val created = call { feedRepository.postPostComment("post-welcome", "See you there") } as Success
        val comment = post().comments.single()
        assertEquals("See you there", comment.comment)
        // The id returned when posting matches the id of the comment read back, so both refer to
        // the same comment.
        assertEquals(created.data.id, comment.id)

        assertTrue(call { feedRepository.deletePostComment("post-welcome", comment.id) } is Success)
        assertTrue(post().comments.isEmpty())
        // Deleting with a null comment id does not succeed.
        assertTrue(call { feedRepository.deletePostComment("post-welcome", null) } !is Success)
    }

    @Test
    fun signedOutAFeedCallFailsForItsToken() {
        FirebaseAuth.getInstance().signOut()
        // With the user signed out there is no token to attach, and the repository reports
        // AUTH_FAILED.
        assertEquals(Resource.ErrorCode.AUTH_FAILED, (call { feedRepository.fetchPost("post-welcome") } as Error).errorCode)
    }
}
