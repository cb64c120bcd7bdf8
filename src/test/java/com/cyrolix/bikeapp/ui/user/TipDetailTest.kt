package com.cyrolix.bikeapp.ui.user

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.cyrolix.bikeapp.api.backend.CyclingTip
import com.cyrolix.ucdublin.R
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A guide tip opened on its own screen; without a tip the screen says so. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TipDetailTest {

    @Test
    fun showsTheTipItIsGivenOrAnError() {
        // The screen's theme reads the remote config, which needs the default app.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        val tip = CyclingTip("keep-distance", "Beginner cycling tips", "Keep <b>distance</b>", "Stay 1 m away", null, emptyMap(), 0)
        val intent = Intent(RuntimeEnvironment.getApplication(), TipDetailActivity::class.java)
            .putExtra(TipDetailActivity.TIP, tip)
        val shown = Robolectric.buildActivity(TipDetailActivity::class.java, intent).setup().get()
        assertEquals("Keep distance", shown.findViewById<TextView>(R.id.tip_title).text.toString())
        assertEquals("Stay 1 m away", shown.findViewById<TextView>(R.id.tip_description).text.toString())
        assertEquals(View.GONE, shown.findViewById<View>(R.id.tip_photo).visibility)
        assertEquals(View.GONE, shown.findViewById<View>(R.id.tip_detail_error).visibility)

        val empty = Robolectric.buildActivity(TipDetailActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.tip_detail_error).visibility)
        assertEquals(View.GONE, empty.findViewById<View>(R.id.tip_detail_content).visibility)
    }
}
