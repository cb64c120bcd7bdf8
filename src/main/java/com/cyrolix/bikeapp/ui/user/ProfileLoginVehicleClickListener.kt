/*
 * Click handler dispatching on classId: 0 starts the activity's login flow, and any other value
 * shows the vehicle list dialog.
 */
package com.cyrolix.bikeapp.ui.user

import android.os.Bundle
import android.view.View

import com.cyrolix.bikeapp.ui.user.vehicle.VehicleListDialogFragment

class ProfileLoginVehicleClickListener(val activity: ProfileActivity, val classId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (classId) {
            0 -> activity.openLoginFlow(view)
            else -> {
                val vehicleListDialogFragment = VehicleListDialogFragment()
                val bundle = Bundle()
                // The arguments are attached before show, so the fragment finds the select flag
                // set to false when it is created.
                bundle.putBoolean("select", false)
                vehicleListDialogFragment.arguments = bundle
                vehicleListDialogFragment.show(activity.supportFragmentManager, null)
            }
        }
    }
}
