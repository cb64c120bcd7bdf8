package com.cyrolix.bikeapp.ui.games

import android.content.Intent
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.ui.games.disciplines.DisciplineAdapter
import com.cyrolix.bikeapp.ui.main.HomeFragment
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.main.explore.allFragments
import com.cyrolix.bikeapp.ui.main.NestedTabsListeners
import com.cyrolix.ucdublin.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.cyrolix.bikeapp.location.NavigationService

/** J35: the games tab of the achievements shows the backend's disciplines and active challenges. */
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
        idleUntil { disciplines.adapter!!.itemCount == 2 }
        assertEquals(listOf("Kilometre eater", "Regular"), (disciplines.adapter as DisciplineAdapter).disciplines.map { it.badge.name })
        assertEquals(2, fragment.binding.recyclerChallenges.adapter!!.itemCount)
    }
}

/** Starts the home screen as Android does, with the app's own navigation service it binds to. */
fun AppTest.startMain(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity {
    val service = Intent(app, NavigationService::class.java)
    shadowOf(app).setComponentNameAndServiceForBindService(service.component,
        Robolectric.buildService(NavigationService::class.java, service).create().get().onBind(service))
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
}

/** The screen the home screen's navigation shows now. */
fun MainActivity.shown(): Fragment {
    shadowOf(Looper.getMainLooper()).idle()
    return (supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!
}
