/*
 * Keeps a zone's stored bike-sharing selection in step with one provider's toggle row by reading
 * the saved id set, editing a copy and writing a new selection back.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import android.view.View
import com.cyrolix.bikeapp.api.backend.DirectionsZone
import com.cyrolix.bikeapp.api.backend.routing.BikeSharingOperator
import com.cyrolix.bikeapp.preferences.SelectedBikeSharingProviders
import com.cyrolix.bikeapp.ui.main.explore.views.PlannerToggleView

/**
 * A tap on a provider's row flips it and stores the zone's selection with or without that provider.
 */
class PlannerBikeSharingClickListener(
    private val fragment: PlannerFragment,
    private val operator: BikeSharingOperator,
    private val zone: DirectionsZone,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Throws ClassCastException if this listener is attached to any view other than a
        // PlannerToggleView.
        val toggle = view as PlannerToggleView
        // Flipped first, so the isChecked check below sees the new state.
        toggle.toggle()
        val ids = fragment.ridePreferences.getSelectedBikeSharingProviders(zone).selectedProviderIds.toMutableSet()
        // Adding an id already present, or removing an absent one, leaves the set unchanged.
        if (toggle.isChecked) ids.add(operator.operatorId) else ids.remove(operator.operatorId)
        fragment.ridePreferences.setSelectedBikeSharingProviders(SelectedBikeSharingProviders(zone.id, ids))
    }
}
