package com.cyrolix.bikeapp.ui.games

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.MainGraphDirections
import com.cyrolix.bikeapp.backArrow
import com.cyrolix.bikeapp.ui.games.challenges.ChallengesFragment
import com.cyrolix.bikeapp.ui.games.challenges.detail.ChallengeDetailFragment
import com.cyrolix.bikeapp.ui.main.explore.allFragments
import com.cyrolix.bikeapp.ui.main.home.PopupDialog
import com.cyrolix.ucdublin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** All challenges are listed from the backend, and one opens in its detail with the user's progress and the days left; a dismissed challenge is not offered again. */
@RunWith(RobolectricTestRunner::class)
class ChallengesTest : AppTest() {
    @Test
    fun theChallengesListOpensAChallengesDetail() {
        signInAsGuest()
        val activity = startMain()
        // The home screen pops up its welcome message first; "Later" shuts it, or it would come back over the challenge.
        val later = { activity.allFragments().filterIsInstance<PopupDialog>().firstOrNull()?.view?.findViewById<View>(R.id.later_button) }
        idleUntil { later()?.hasOnClickListeners() == true }
        later()!!.performClick()
        activity.navController.navigate(MainGraphDirections.actionAllChallenges())
        val list = activity.shown().requireView().findViewById<RecyclerView>(R.id.recycler_challenges)
        val row = { list.children.firstOrNull { it.findViewById<TextView>(R.id.challenge_title)?.text == "20 rides" } }
        idleUntil { row()?.findViewById<ImageView>(R.id.challenge_logo)?.drawable != null }

        row()!!.performClick()
        val detail = activity.shown() as ChallengeDetailFragment
        idleUntil { detail.binding.toolbarTitle.text == "20 rides" }
        assertEquals("20", detail.binding.challengeMaxValue.text.toString())
        assertTrue(detail.binding.challengeDays.text.toString(), Regex("Ends in: \\d+ days").matches(detail.binding.challengeDays.text))
        // The bar's back arrow leads back to the list.
        detail.binding.toolbar.backArrow().performClick()
        idleUntil { activity.shown() is ChallengesFragment }
    }

    @Test
    fun aDismissedChallengeIsNotOfferedAgain() {
        signInAsGuest()
        val challenges = component.challengesViewModelProvider.get()
        challenges.dismissChallenge("challenge-100km")
        idleUntil { "challenge-100km" in component.provideUiPreferencesProvider.get().dismissedChallenges }
        challenges.reloadChallengesResource(false, true)
        idleUntil { challenges.selectedActiveOrUpcomingChallenge.value != null }
        assertEquals("challenge-20rides", challenges.selectedActiveOrUpcomingChallenge.value!!.id)
    }
}
