package com.cyrolix.bikeapp.cyclenow

import android.app.Application
import androidx.paging.PagingSource
import backend.BackendServer
import com.cyrolix.bikeapp.api.ApiPoints
import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.api.backend.social.ReactionModel
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.data.model.feed.FeedItem
import com.cyrolix.bikeapp.data.remote.FeedItemPagingSource
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.google.firebase.auth.FirebaseAuth
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** J41, J42, J45: the community feed, a post's likes and comments, and spam reports, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedRepositoryTest {
    private val server = BackendServer.start().also { System.setProperty("bikeapp.backend", it.url) }
    private val context = RuntimeEnvironment.getApplication()
    private val api = Retrofit.Builder().baseUrl(ApiPoints.CYCLE_NOW_BASE_URL)
        .addConverterFactory(GsonConverterFactory.create()).build().create(CycleNowApi::class.java)
    private val authProvider = FirebaseAuthProvider(
        UserPreferences(context.getSharedPreferences("user", 0), context), api
    ).also { FirebaseAuth.getInstance().signInAnonymously() }
    private val feedRepository = FeedRepository(authProvider, api, context)

    @After
    fun stop() {
        FirebaseAuth.getInstance().signOut()
        server.stop()
    }

    private fun post(): FeedItem.Post = runBlocking { (feedRepository.fetchPost("post-welcome") as Success).data }

    @Test
    fun localFeedPagesInThePostAndALikeIsCountedThenUndone() = runBlocking {
        val page = FeedItemPagingSource(feedRepository.getLocalFeedLoader(SimpleLocation(53.3065, -6.2237)))
            .load(PagingSource.LoadParams.Refresh(null, 21, false)) as PagingSource.LoadResult.Page
        assertTrue(page.data.any { it is FeedItem.Post && it.title == "Welcome riders" })

        assertTrue(feedRepository.postPostReaction("post-welcome", ReactionModel.Type.LIKE) is Success)
        assertEquals(listOf(authProvider.uid), post().lastUpvoters.map { it.uid })
        assertTrue(feedRepository.removePostReaction("post-welcome") is Success)
        assertEquals(0, post().likesCount)
    }

    @Test
    fun aCommentIsPostedReadBackAndDeleted() = runBlocking {
        val created = feedRepository.postPostComment("post-welcome", "See you there") as Success
        val comment = post().comments.single()
        assertEquals("See you there", comment.comment)
        assertEquals(created.data.id, comment.id)

        assertTrue(feedRepository.deletePostComment("post-welcome", comment.id) is Success)
        assertTrue(post().comments.isEmpty())
        assertTrue(feedRepository.deletePostComment("post-welcome", null) !is Success)
    }

    @Test
    fun aCommentReportReachesTheBackendWithItsObject() = runBlocking {
        val spam = SpamReportRepository(api, Executors.newSingleThreadExecutor(), authProvider, context)
        assertTrue(spam.reportMapObjectComment("object-1", "comment-9") is Success)
        val report = server.received("spamreports").single().asJsonObject
        assertEquals("object-1", report["mapObjectId"].asString)
        assertEquals("comment-9", report["commentId"].asString)
        assertEquals(authProvider.uid, report["reporter"].asString)
    }
}
