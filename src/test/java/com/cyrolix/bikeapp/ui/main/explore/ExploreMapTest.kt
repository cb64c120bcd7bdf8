package com.cyrolix.bikeapp.ui.main.explore

import android.graphics.RectF
import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.onScreen
import com.cyrolix.bikeapp.tap
import com.cyrolix.bikeapp.ui.main.explore.actions.layers.MapLegendDialogFragment
import com.cyrolix.bikeapp.ui.map.switcher.LayerSwitchDialogFragment
import com.cyrolix.ucdublin.R
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The map tab shows the backend's map-data layers, saved places and bike sharing (a tapped station shows
 * what it has); the layer switcher changes what is shown and opens the legend; the location button moves the
 * map to where the phone is.
 */
@RunWith(RobolectricTestRunner::class)
class ExploreMapTest : AppTest() {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn: a name with no room stands a letter a line
    fun theMapShowsItsLayersAndTheSwitcherTurnsOnPublicTransport() {
        val (activity, map) = openMap("cycle-lanes", "bikestand", "pothole", "saved_places_layer")
        assertNull(map.style!!.getLayer("UMO_PT_LINES"))

        activity.findViewById<View>(R.id.layer_button).tap()
        idleUntil { activity.allFragments().any { it is LayerSwitchDialogFragment } }
        val sheet = activity.allFragments().filterIsInstance<LayerSwitchDialogFragment>().single()
        // The sheet shows the map-data layers as rows; a tap on the public-transport box turns it on.
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_layers)
        idleUntil { rows.childCount > 0 && rows.getChildAt(0).height > 0 }
        sheet.requireView().findViewById<CheckBox>(R.id.layers_pt_checkbox).performClick()
        idleUntil { map.style!!.getLayer("UMO_PT_LINES") != null }
        sheet.requireView().findViewById<View>(R.id.button_legend).tap()
        idleUntil { activity.allFragments().any { it is MapLegendDialogFragment && it.view?.isShown == true } }
        // The legend's window reads its whole title, and each name on one line beside its swatch.
        val legend = activity.allFragments().filterIsInstance<MapLegendDialogFragment>().single().binding
        val title = legend.toolbar.children.filterIsInstance<TextView>().single()
        assertTrue(title.onScreen() && title.layout.getEllipsisCount(0) == 0 && legend.tvSimpleMapTitle.onScreen() && legend.tvSimpleMapTitle.lineCount == 1)
        val swatches = (legend.tvSimpleMapTitle.parent as ViewGroup).children.zipWithNext().filter { (swatch, _) -> swatch is ImageView && swatch.isShown }.toList()
        assertEquals(8, swatches.size)
        for ((swatch, name) in swatches) assertTrue((name as TextView).text.toString(),
            name.onScreen() && name.lineCount == 1 && name.left >= swatch.right && name.top < swatch.bottom && name.bottom > swatch.top)
    }

    @Test
    fun tickingBikeSharingShowsTheStationsNearTheVisibleArea() {
        // The map was last left over the campus, where it opens again.
        component.provideLocationPreferencesProvider.get().setLastMapLocation(CameraPosition(LatLng(53.308, -6.222), 13.0, 0.0, 0.0))
        val (activity, map) = openMap()
        activity.findViewById<View>(R.id.layer_button).performClick()
        idleUntil { activity.allFragments().any { it is LayerSwitchDialogFragment } }
        activity.allFragments().filterIsInstance<LayerSwitchDialogFragment>().single()
            .requireView().findViewById<CheckBox>(R.id.layers_bs_checkbox).performClick()
        idleUntil { map.style!!.getLayer("BIKE_SHARING_LAYER") != null }
        val view = activity.findViewById<View>(R.id.mapView)
        val shown = map.queryRenderedFeatures(RectF(0f, 0f, view.width.toFloat(), view.height.toFloat()), "BIKE_SHARING_LAYER")
        // Donnybrook's station is on the screen too, but farther than the radius asked for around its centre.
        assertEquals(listOf("Campus main gate"), shown.map { it.getStringProperty("name") })

        // A tap on the station shows its name, its operator with its logo, its free bikes and its empty slots.
        activity.touchMap(map.projection.toScreenLocation(LatLng(53.3080, -6.2220)), 50)
        val dialog = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.free_bikes) != null } }
        idleUntil { dialog()?.findViewById<ImageView>(R.id.logo)?.drawable != null }
        val text = { id: Int -> dialog()!!.findViewById<TextView>(id).takeIf { it.isShown && it.height > 0 }?.text.toString() }
        assertEquals("Campus main gate", text(R.id.name))
        assertEquals("City Bikes", text(R.id.provider))
        assertEquals(app.getString(R.string.bike_sharing_free_bikes) + ": 7", text(R.id.free_bikes))
        assertEquals(app.getString(R.string.bike_sharing_empty_slots) + ": 13", text(R.id.empty_slots))
    }

    @Test
    fun theLocationButtonMovesTheCameraToTheReportedFix() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val (activity, map) = openMap()
        val fix = LatLng(53.3065, -6.2237)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = fix.latitude
            longitude = fix.longitude
            time = System.currentTimeMillis()
            accuracy = 5f
        })
        assertNotEquals(fix, map.cameraPosition.target)

        activity.findViewById<View>(R.id.current_location_button).performClick()
        idleUntil { map.cameraPosition.target == fix }
    }
}
