package com.cyrolix.bikeapp.ui.games

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.MainGraphDirections
import com.cyrolix.bikeapp.ui.games.challenges.detail.ChallengeDetailFragment
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.ucdublin.R
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J36: all challenges are listed from the backend, and one opens in its detail with the user's progress; a dismissed challenge is not offered again. */
@RunWith(RobolectricTestRunner::class)
class ChallengesTest : AppTest() {
    @Test
    fun theChallengesListOpensAChallengesDetail() {
        FirebaseAuth.getInstance().signInAnonymously()
        idleUntil { FirebaseAuth.getInstance().currentUser != null }
        val activity = startMain()
        activity.navController.navigate(MainGraphDirections.actionAllChallenges())
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        val list = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.recycler_challenges)
        val row = { list.children.firstOrNull { it.findViewById<TextView>(R.id.challenge_title)?.text == "20 rides" } }
        idleUntil { row() != null }

        row()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = host.childFragmentManager.primaryNavigationFragment as ChallengeDetailFragment
        idleUntil { detail.binding.toolbarTitle.text == "20 rides" }
        assertEquals("20", detail.binding.challengeMaxValue.text.toString())
    }

    @Test
    fun aDismissedChallengeIsNotOfferedAgain() {
        FirebaseAuth.getInstance().signInAnonymously()
        idleUntil { FirebaseAuth.getInstance().currentUser != null }
        val challenges = component.challengesViewModelProvider.get()
        challenges.dismissChallenge("challenge-100km")
        idleUntil { "challenge-100km" in component.provideUiPreferencesProvider.get().dismissedChallenges }
        challenges.reloadChallengesResource(false, true)
        idleUntil { challenges.selectedActiveOrUpcomingChallenge.value != null }
        assertEquals("challenge-20rides", challenges.selectedActiveOrUpcomingChallenge.value!!.id)
    }
}
