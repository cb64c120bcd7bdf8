/*
 * Two tests open the games part of the achievements, once through the EXTRA_PAGE extra and once by
 * clicking the achievements item and then the third tab. They check the backend's disciplines,
 * challenges and user level. The file also holds startMain and shown, which the other screen tests
 * use: startMain binds NavigationService before building MainActivity, and shown idles the main
 * looper and returns the navigation host's primary fragment.
 */
package com.cyrolix.bikeapp.ui.games

import android.content.Intent
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.cyrolix.bikeapp.ui.achievements.AchievementsFragment
import com.cyrolix.bikeapp.ui.user.registered
import androidx.fragment.app.Fragment
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.ui.games.disciplines.DisciplineAdapter
import com.cyrolix.bikeapp.ui.main.HomeFragment
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.main.explore.allFragments
import com.cyrolix.bikeapp.ui.main.NestedTabsListeners
import com.cyrolix.ucdublin.R
import org.junit.Assert.assertEquals
import androidx.navigation.fragment.findNavController
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.cyrolix.bikeapp.location.NavigationService

/** The games tab of the achievements shows the backend's disciplines and active challenges, and the user's level. */
@RunWith(RobolectricTestRunner::class)
class GamesDashboardTest : AppTest() {
    @Test
    fun theGamesTabShowsTheBackendsDisciplinesAndChallenges() {
        signInAsGuest()
        val intent = Intent(app, MainActivity::class.java).putExtra(MainActivity.EXTRA_PAGE, HomeFragment.Tab.Games)
        val activity = startMain(intent)
        val games = { activity.allFragments().filterIsInstance<GamesFragment>().firstOrNull() }
        idleUntil { games()?.view != null }
        val fragment = games()!!
        val disciplines = fragment.binding.recyclerDisciplines as RecyclerView
        // itemCount counts the adapter's data, while the childCount check below counts rows that
        // have been laid out, which can come later.
        idleUntil { disciplines.adapter!!.itemCount == 2 }
        // Names are compared in the adapter's order, Kilometre eater first.
        assertEquals(listOf("Kilometre eater", "Regular"), (disciplines.adapter as DisciplineAdapter).disciplines.map { it.badge.name })
        // The rows are shown, and "show all" opens the whole list of challenges.
        val challenges = fragment.binding.recyclerChallenges
        idleUntil { disciplines.childCount == 2 && challenges.childCount == 2 }
        fragment.requireView().findViewById<TextView>(R.id.tv_challenges_show_all).performClick()
        // The destination is read right after the click, with no wait.
        assertEquals(R.id.challengesFragment, fragment.findNavController().currentDestination?.id)
    }

    @Test
    fun theDashboardShowsTheLevelTheBackendKeeps() {
        signInAsGuest()
        // registered() gives the guest's key in server.users; the level is set before the start,
        // so the profile load reads 3.
        server.users[registered()]!!.addProperty("level", 3)
        val activity = startMain()
        // The start stores the level and friend count from the user's profile, beside the hero check.
        idleUntil { component.provideUserPreferencesProvider.get().preferences.getInt("com.cyrolix.bikeapp.USER_LEVEL", 0) == 3 }
        // Clicking the view with the achievementsFragment id switches the home screen to the
        // achievements.
        activity.findViewById<View>(R.id.achievementsFragment).performClick()
        val achievements = { activity.allFragments().filterIsInstance<AchievementsFragment>().firstOrNull() }
        idleUntil { achievements()?.view != null }
        // Tab index 2 is the third tab, whose content is the GamesFragment waited for below.
        achievements()!!.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.view.performClick()
        val games = { activity.allFragments().filterIsInstance<GamesFragment>().firstOrNull() }
        idleUntil { games()?.view != null }
        assertEquals("3", (games()!!.binding.tvUserLevel as TextView).text.toString())
    }
}

/** Starts the home screen as Android does, with the app's own navigation service it binds to. */
fun AppTest.startMain(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity {
    // Robolectric answers bindService for this component with the binder from onBind of a service
    // created here, so MainActivity's binding connects.
    val service = Intent(app, NavigationService::class.java)
    shadowOf(app).setComponentNameAndServiceForBindService(service.component,
        Robolectric.buildService(NavigationService::class.java, service).create().get().onBind(service))
    // setup takes the activity through create, start, resume and becoming visible before it is
    // returned.
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
}

/** The screen the home screen's navigation shows now. */
fun MainActivity.shown(): Fragment {
    // Idling first runs pending navigation and fragment work, so the fragment returned is the one
    // now shown.
    shadowOf(Looper.getMainLooper()).idle()
    // The !! throws if the navigation host has no primary fragment yet.
    return (supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!
}
