package com.cyrolix.bikeapp.ui.main.explore

import android.widget.CheckBox
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.map.switcher.LayerSwitchDialogFragment
import com.cyrolix.ucdublin.R
import com.google.firebase.auth.FirebaseAuth
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.Style
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J10: the map tab shows the backend's map-data layers and saved places; the layer switcher changes what is shown. */
@RunWith(RobolectricTestRunner::class)
class ExploreMapTest : AppTest() {
    @Test
    fun theMapShowsItsLayersAndTheSwitcherTurnsOnPublicTransport() {
        FirebaseAuth.getInstance().signInAnonymously()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var style: Style? = null
        activity.findViewById<MapView>(R.id.mapView).getMapAsync { map -> map.getStyle { style = it } }
        idleUntil { listOf("cycle-lanes", "bike-parking", "hazards", "saved_places_layer").all { style?.getLayer(it) != null } }
        assertNull(style!!.getLayer("UMO_PT_LINES"))

        activity.findViewById<android.view.View>(R.id.layer_button).performClick()
        idleUntil { activity.allFragments().any { it is LayerSwitchDialogFragment } }
        val sheet = activity.allFragments().filterIsInstance<LayerSwitchDialogFragment>().single()
        sheet.requireView().findViewById<CheckBox>(R.id.layers_pt_checkbox).isChecked = true
        idleUntil { style!!.getLayer("UMO_PT_LINES") != null }
    }
}
