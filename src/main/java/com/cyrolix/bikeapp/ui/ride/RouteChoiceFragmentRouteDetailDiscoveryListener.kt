/*
 * When the highlighted target is tapped, dismisses the tap-target overlay and asks the fragment to
 * open details for that view.
 */
package com.cyrolix.bikeapp.ui.ride

import android.view.View
import com.getkeepsafe.taptargetview.TapTargetView

class RouteChoiceFragmentRouteDetailDiscoveryListener(
    val fragment: RouteChoiceFragment,
    val target: View
) : TapTargetView.Listener() {
    @Override
    override fun onTargetClick(view: TapTargetView) {
        view.dismiss(true)
        fragment.tryOpenDetails(target)
    }
}
