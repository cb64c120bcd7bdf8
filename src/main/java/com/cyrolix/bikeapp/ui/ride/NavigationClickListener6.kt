/*
 * Handles two clicks on the navigation screen, chosen by the constructor value: 0 asks the user to
 * confirm cancelling navigation, and any other value makes the rider's current position the
 * selected place.
 */
package com.cyrolix.bikeapp.ui.ride

import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyrolix.bikeapp.pojos.TargetLocation
import com.cyrolix.bikeapp.ui.user.ProfileActivityClickListener
import com.cyrolix.ucdublin.R

class NavigationClickListener6(
    private val navigationFragment: NavigationFragment,
    private val value: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (value) {
            0 -> {
                val builder = MaterialAlertDialogBuilder(navigationFragment.requireContext())
                builder.setMessage(R.string.navigation_cancel_confirm)
                // The confirm button's action is handed to ProfileActivityClickListener with this
                // fragment, while the cancel button only closes the dialog.
                builder.setPositiveButton(R.string.navigation_cancel_action, ProfileActivityClickListener(navigationFragment))
                    .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                    .show()
            }

            else -> {
                val position = navigationFragment.viewModel.currentUserPosition
                // If no position is known yet, the click does nothing.
                if (position != null) {
                    navigationFragment.selectedPlaceViewModel.setSelectedPlace(TargetLocation(position, null))
                    navigationFragment.selectedPlaceViewModel.setSelectedState(3)
                }
            }
        }
    }
}
