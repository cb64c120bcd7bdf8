package com.cyrolix.bikeapp.ui.main.explore

import android.widget.CheckBox
import backend.BackendServer
import com.cyrolix.bikeapp.TestHost
import com.cyrolix.bikeapp.ui.map.switcher.LayerSwitchDialogFragment
import com.cyrolix.ucdublin.R
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J10: the map tab shows the backend's map-data layers and saved places; the layer switcher changes what is shown. */
@RunWith(RobolectricTestRunner::class)
class ExploreMapTest {
    private val server: BackendServer = TestHost.start()

    @After
    fun stop() {
        FirebaseAuth.getInstance().signOut()
        server.stop()
    }

    @Test
    fun theMapShowsItsLayersAndTheSwitcherTurnsOnPublicTransport() {
        val activity = MapTab.start()
        val style = MapTab.style(activity)
        MapTab.idle { style.getLayer("hazards") != null }
        for (id in listOf("cycle-lanes", "bike-parking", "hazards", "saved_places_layer")) assertNotNull(id, style.getLayer(id))
        assertNull(style.getLayer("UMO_PT_LINES"))

        activity.findViewById<android.view.View>(R.id.layer_button).performClick()
        MapTab.idle()
        val sheet = MapTab.fragments(activity).filterIsInstance<LayerSwitchDialogFragment>().single()
        sheet.requireView().findViewById<CheckBox>(R.id.layers_pt_checkbox).isChecked = true
        MapTab.idle { style.getLayer("UMO_PT_LINES") != null }
        assertNotNull(style.getLayer("UMO_PT_LINES"))
    }
}
