package com.cyrolix.bikeapp.ui.main.explore

import android.view.View
import android.widget.CheckBox
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.ui.main.explore.actions.layers.MapLegendDialogFragment
import com.cyrolix.bikeapp.ui.map.switcher.LayerSwitchDialogFragment
import com.cyrolix.ucdublin.R
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J10: the map tab shows the backend's map-data layers and saved places; the layer switcher changes what is shown and opens the legend. */
@RunWith(RobolectricTestRunner::class)
class ExploreMapTest : AppTest() {
    @Test
    fun theMapShowsItsLayersAndTheSwitcherTurnsOnPublicTransport() {
        val (activity, map) = openMap("cycle-lanes", "bikestand", "pothole", "saved_places_layer")
        assertNull(map.style!!.getLayer("UMO_PT_LINES"))

        activity.findViewById<View>(R.id.layer_button).performClick()
        idleUntil { activity.allFragments().any { it is LayerSwitchDialogFragment } }
        val sheet = activity.allFragments().filterIsInstance<LayerSwitchDialogFragment>().single()
        sheet.requireView().findViewById<CheckBox>(R.id.layers_pt_checkbox).isChecked = true
        idleUntil { map.style!!.getLayer("UMO_PT_LINES") != null }
        sheet.requireView().findViewById<View>(R.id.button_legend).performClick()
        idleUntil { activity.allFragments().any { it is MapLegendDialogFragment && it.view != null } }
    }
}
