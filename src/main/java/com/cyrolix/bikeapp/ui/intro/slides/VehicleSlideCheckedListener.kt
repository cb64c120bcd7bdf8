package com.cyrolix.bikeapp.ui.intro.slides

import android.widget.CompoundButton
import com.cyrolix.bikeapp.ui.history.details.RideDetailsFragment
import com.cyrolix.bikeapp.ui.history.details.ViewType

/**
 * The ride details' map-matched switch: on shows the ride's map-matched values (and its stress
 * colouring on the ride map), off the recorded ones.
 */
class VehicleSlideCheckedListener(private val fragment: RideDetailsFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.dataViewModel._viewType.value = if (isChecked) ViewType.STRESS else ViewType.DEFAULT
    }
}
