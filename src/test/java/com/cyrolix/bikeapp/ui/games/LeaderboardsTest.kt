package com.cyrolix.bikeapp.ui.games

import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.onScreen
import com.cyrolix.bikeapp.MainGraphDirections
import com.cyrolix.bikeapp.pojos.LeaderboardPeople
import com.cyrolix.bikeapp.ui.games.ranking.LeaderboardFilterDialog
import com.cyrolix.bikeapp.ui.games.ranking.LeaderboardsFragment
import com.cyrolix.bikeapp.ui.games.ranking.detail.LeaderboardDetailFragment
import com.cyrolix.bikeapp.ui.games.ranking.detail.LeaderboardDetailFragmentArgs
import com.cyrolix.bikeapp.ui.activities.online
import com.cyrolix.bikeapp.ui.user.tapDialogButton
import com.cyrolix.ucdublin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The leaderboards load at once with their icons, a filter choice is kept and shown (the friends leaderboard offers to find friends to one who follows nobody), and a leaderboard opens its paged ranking (offline: its offline view). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn: a too narrow dialog wraps its labels and squeezes OK
class LeaderboardsTest : AppTest() {
    @Test
    fun leaderboardsAreFilteredAndOneShowsItsRanking() {
        online()
        signInAsGuest()
        val activity = startMain()
        activity.navController.navigate(MainGraphDirections.actionRankings())
        val leaderboards = activity.shown() as LeaderboardsFragment
        val list = leaderboards.requireView().findViewById<RecyclerView>(R.id.recycler_leaderboard)
        idleUntil { list.childCount == 2 && list.getChildAt(1).findViewById<ImageView>(R.id.leaderboard_icon).drawable != null }

        chooseFriends(leaderboards)
        // The guest follows nobody: OK offers to find friends.
        assertNotNull(friendsPrompt())
        tapDialogButton(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(LeaderboardPeople.FRIENDS, component.provideUserPreferencesProvider.get().leaderboardPeople.value)
        assertEquals(app.getString(R.string.my_friends), leaderboards.requireView().findViewById<TextView>(R.id.tv_people).text)
        assertEquals("month · friends", leaderboards.requireView().findViewById<Toolbar>(R.id.toolbar).subtitle.toString())
        idleUntil { list.childCount == 2 }

        list.getChildAt(1).performClick()
        val detail = activity.shown() as LeaderboardDetailFragment
        val users = detail.requireView().findViewById<RecyclerView>(R.id.recycler_users)
        idleUntil { users.childCount == 1 }
        assertEquals("Rides", detail.requireView().findViewById<Toolbar>(R.id.toolbar).title)
    }

    @Test
    fun offlineALeaderboardShowsItsOfflineViewInsteadOfTheRanking() {
        signInAsGuest()
        val activity = startMain()
        server.stop()
        activity.navController.navigate(R.id.actionLeaderboardDetail, LeaderboardDetailFragmentArgs("lb-rides").toBundle())
        val detail = activity.shown() as LeaderboardDetailFragment
        idleUntil { detail.requireView().findViewById<View>(R.id.recycler_users).visibility == View.GONE }
        assertEquals(View.VISIBLE, detail.requireView().findViewById<View>(R.id.tv_offlineView).visibility)
    }
}

/** Chooses the friends leaderboard in the leaderboards' filter dialog and confirms it with the OK it shows. */
internal fun chooseFriends(leaderboards: LeaderboardsFragment) {
    leaderboards.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_filter, 0)
    shadowOf(Looper.getMainLooper()).idle()
    val filter = leaderboards.parentFragmentManager.fragments.filterIsInstance<LeaderboardFilterDialog>().single().requireDialog()
    assertTrue(filter.isShowing)
    for (id in listOf(R.id.people_friends, R.id.ok_button)) {
        val view = filter.findViewById<View>(id)
        assertTrue(view.onScreen())
        view.performClick()
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** The shown "You follow nobody yet." prompt, if any. */
internal fun friendsPrompt(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull {
    it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == it.context.getString(R.string.no_friends)
}
