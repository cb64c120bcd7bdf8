/*
 * Starts MainActivity with extras for the outer page and the inner tab. It then waits until an
 * AchievementsFragment with a view exists among all fragments and reads its TabLayout. The test
 * checks the tab labels in order and the selected position.
 */
package com.cyrolix.bikeapp.ui.games

import android.content.Intent
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.ui.achievements.AchievementsFragment
import com.cyrolix.bikeapp.ui.main.HomeFragment
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.main.explore.allFragments
import com.cyrolix.bikeapp.ui.main.NestedTabsListeners
import com.cyrolix.ucdublin.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The achievements tab hosts rides, stats and games under labelled tabs and opens the inner tab asked for. */
@RunWith(RobolectricTestRunner::class)
class AchievementsTabsTest : AppTest() {
    @Test
    fun theAchievementsTabOpensItsStatsTabAmongLabelledTabs() {
        signInAsGuest()
        val intent = Intent(app, MainActivity::class.java).putExtra(MainActivity.EXTRA_PAGE, HomeFragment.Tab.Achievement)
            .putExtra(MainActivity.EXTRA_INNER_TAB, NestedTabsListeners.InnerTab.STATS)
        val activity = startMain(intent)
        // This is a lambda so each poll looks again, because the fragment may not exist yet when
        // startMain returns.
        val achievements = { activity.allFragments().filterIsInstance<AchievementsFragment>().firstOrNull() }
        idleUntil { achievements()?.view != null }
        val tabs = achievements()!!.requireView().findViewById<TabLayout>(R.id.tab_layout)
        // Labels are compared in order (rides, stats, achievements), each resolved through
        // app.getString.
        assertEquals(listOf(R.string.rides_tab, R.string.stats_tab, R.string.achievements_tab).map(app::getString),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Position 1 is the stats tab in the list above; the test waits because the selection may
        // come after the view is created.
        idleUntil { tabs.selectedTabPosition == 1 }
    }
}
