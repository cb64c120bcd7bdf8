/*
 * Sends a location-settings success to one of two fragments, chosen by the constructor through
 * classId. For a route choice fragment it starts navigation straight away. For a planner fragment
 * it launches the fine-location permission request, but only while the fragment is attached to an
 * activity.
 */
package com.cyrolix.bikeapp.ui.ride

import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnSuccessListener
import com.cyrolix.bikeapp.ui.main.explore.actions.PlannerFragment

class LocationSettingsSuccessListener private constructor(
    val classId: Int,
    val target: Any
) : OnSuccessListener<Any> {

    constructor(fragment: PlannerFragment) : this(1, fragment)

    constructor(fragment: RouteChoiceFragment) : this(0, fragment)

    @Override
    override fun onSuccess(obj: Any) {
        when (classId) {
            0 -> {
                val fragment = target as RouteChoiceFragment
                obj as LocationSettingsResponse
                fragment.onNavigationRequest()
            }
            else -> {
                val fragment = target as PlannerFragment
                obj as LocationSettingsResponse
                if (fragment.activity != null) {
                    fragment.fillAndStartRouteSearchLauncher.launch("android.permission.ACCESS_FINE_LOCATION", null)
                }
            }
        }
    }
}
