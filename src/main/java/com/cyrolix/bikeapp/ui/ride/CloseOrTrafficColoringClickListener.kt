/*
 * Handles clicks for two buttons on the route choice screen, chosen by classId: 0 finishes the
 * hosting activity, and any other value switches the map to traffic-stress coloring. The coloring
 * path reloads the route layers for the current plan order, checks the traffic toggle, swaps the
 * style icon and shows the stress legend. It assumes the fragment's binding is still set.
 */
package com.cyrolix.bikeapp.ui.ride

import android.view.View
import androidx.core.view.isVisible
import com.cyrolix.bikeapp.ui.map.feature.LineColoring
import com.cyrolix.ucdublin.R
import com.mapbox.mapboxsdk.maps.MapView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.views.CheckableImageButton

class CloseOrTrafficColoringClickListener(
    private val fragment: RouteChoiceFragment,
    private val classId: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (classId) {
            0 -> fragment.requireActivity().finish()

            else -> {
                // With no plan order loaded, no map reload is requested, but the toggle, icon and
                // legend below still change.
                fragment.planViewModel._planOrder.value?.let {
                    (fragment._binding!!.mapView as MapView).getMapAsync(
                        PlanRoutesMapReadyCallback(fragment, it),
                    )
                }
                fragment.planViewToggles.check((fragment._binding!!.ivSwitchTraffic as CheckableImageButton))
                (fragment._binding!!.ivSelectedStyle as ImageView).setImageResource(R.drawable.plan_traffic)
                fragment.coloringLegendAdapter.submitData(
                    LineColoring.getStressLegend(fragment.requireContext()),
                )
                (fragment._binding!!.recyclerLegend as RecyclerView).isVisible = true
            }
        }
    }
}
