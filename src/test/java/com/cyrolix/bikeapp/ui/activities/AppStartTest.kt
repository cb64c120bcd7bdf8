package com.cyrolix.bikeapp.ui.activities

import android.os.Looper
import android.view.View
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.ui.intro.IntroActivity
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.ucdublin.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J01/J02: the launcher sends a first run to the intro; a later run opens the home screen's tabs, the map filling its tab and the Me tab naming its pages. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTest(laterStart = false) {
    @Test
    fun aFirstRunOpensTheIntroAndALaterRunTheHomeTabs() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val first = Robolectric.buildActivity(MainActivity::class.java, launch).create().get()
        assertTrue(first.isFinishing)
        assertEquals(IntroActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        val hints = component.provideHintPreferencesProvider.get()
        hints.preferences.edit().putBoolean(hints.prefWelcomeDone, true).apply()
        FirebaseAuth.getInstance().signInAnonymously()
        val home = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        val tabs = home.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        assertEquals(listOf(R.string.map_tab, R.string.feed_tab, R.string.achievements_tab, R.string.guide_tab, R.string.me_tab).map(app::getString),
            (0 until tabs.menu.size()).map { tabs.menu.getItem(it).title.toString() })
        // The map fills its tab; the Me tab names its pages.
        assertTrue(home.findViewById<View>(R.id.mapView).height > home.window.decorView.height / 2)
        home.findViewById<View>(R.id.meFragment).performClick()
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        val pages = home.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf(R.string.rides_tab, R.string.stats_tab, R.string.my_profile).map(app::getString),
            (0 until pages.tabCount).map { pages.getTabAt(it)!!.text.toString() })
    }
}
