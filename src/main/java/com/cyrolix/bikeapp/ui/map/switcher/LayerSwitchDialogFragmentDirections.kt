package com.cyrolix.bikeapp.ui.map.switcher

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cyrolix.ucdublin.R

class LayerSwitchDialogFragmentDirections private constructor() {
    companion object {
        fun actionOpenDialogLegend(): NavDirections = ActionOnlyNavDirections(R.id.actionOpenDialogLegend)
    }
}
