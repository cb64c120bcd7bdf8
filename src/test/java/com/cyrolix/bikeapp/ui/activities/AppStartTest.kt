package com.cyrolix.bikeapp.ui.activities

import android.os.Looper
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.onScreen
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
import org.robolectric.shadows.ShadowDialog

/** The launcher sends a first run to the intro, whose vehicle slide offers every type and shows the pick; a later run opens the home screen's tabs with no Play-services dialog over them, the map filling its tab and the Me tab naming its pages. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTest(laterStart = false) {
    @Test
    fun aFirstRunOpensTheIntroAndALaterRunTheHomeTabs() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val first = Robolectric.buildActivity(MainActivity::class.java, launch).create().get()
        assertTrue(first.isFinishing)
        val introIntent = shadowOf(app).nextStartedActivity
        assertEquals(IntroActivity::class.java.name, introIntent.component!!.className)
        pickTheLastVehicleTypeOnTheIntro(Robolectric.buildActivity(IntroActivity::class.java, introIntent).setup().get())

        val hints = component.provideHintPreferencesProvider.get()
        hints.preferences.edit().putBoolean(hints.prefWelcomeDone, true).apply()
        FirebaseAuth.getInstance().signInAnonymously()
        val home = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        // The phone has Play services: no dialog says the app won't run without them.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.contains("Google Play services") == true })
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

    /** The view [id] of the page on the screen (the intro's pager keeps the pages beside it too). */
    private fun View.shown(id: Int): View? =
        if (this.id == id && onScreen()) this else (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.shown(id) }

    /**
     * A guest walks the intro to its vehicle slide, scrolls its list down to the last of its 11 types and picks it;
     * the pick shows on the row.
     */
    private fun pickTheLastVehicleTypeOnTheIntro(intro: IntroActivity) {
        val screen = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: intro.window.decorView }
        for (id in listOf(R.id.next, R.id.next, R.id.next, R.id.next, R.id.guest, android.R.id.button1, R.id.nickname_input, R.id.finish)) {
            repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
            val view = screen().shown(id)!!
            if (view is EditText) view.setText("Rider") else view.performClick()
        }
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        val types = intro.findViewById<RecyclerView>(R.id.recycler_vehicleTypes)
        assertEquals(11, types.adapter!!.itemCount)
        val row = { types.children.single { it.findViewById<TextView>(R.id.label).text == app.getString(R.string.big_wheel_scooter) } }
        row().requestRectangleOnScreen(Rect(0, 0, row().width, row().height), true)
        repeat(5) { shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(row().onScreen())
        row().performClick()
        idleUntil { row().isSelected }
        // The picked row is drawn on another background than the others.
        val background = { view: View -> (view.background.current as GradientDrawable).color!!.defaultColor }
        assertTrue(types.children.filter { it != row() }.all { !it.isSelected && background(it) != background(row()) })
    }
}
