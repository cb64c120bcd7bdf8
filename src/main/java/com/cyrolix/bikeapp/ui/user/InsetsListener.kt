package com.cyrolix.bikeapp.ui.user

import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment
import com.cyrolix.bikeapp.ui.ride.PlanLayersOrInsetsMapCallback
import dev.chrisbanes.insetter.OnApplyInsetsListener
import dev.chrisbanes.insetter.ViewState

/**
 * Hands the explore map's window insets to the map, which moves its logo and attribution below
 * the status bar.
 */
class InsetsListener(private val fragment: ExploreFragment) : OnApplyInsetsListener {
    override fun onApplyInsets(view: View, insets: WindowInsetsCompat, initialState: ViewState) {
        fragment.binding?.mapView?.getMapAsync(PlanLayersOrInsetsMapCallback(fragment, insets))
    }
}
