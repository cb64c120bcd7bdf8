/*
 * One map-ready callback with two modes. Only the two public constructors set classId. Mode 0
 * pairs a NavigationFragment with WrappedPlans, and mode 1 pairs a RouteChoiceFragment with a
 * PlanOrder. onMapReady casts the stored values back and requests the style with the listener that
 * matches.
 */
package com.cyrolix.bikeapp.ui.ride

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.cyrolix.bikeapp.api.backend.PlanOrder
import com.cyrolix.bikeapp.api.backend.WrappedPlans

/**
 * fragment and argument are typed Any so one class can hold either pair, and the private
 * constructor keeps classId matched to their real types.
 */
class PlanRoutesMapReadyCallback private constructor(val classId: Int, val fragment: Any, val argument: Any?) : OnMapReadyCallback {

   constructor(fragment: NavigationFragment, plans: WrappedPlans?) : this(0, fragment, plans)

   constructor(fragment: RouteChoiceFragment, order: PlanOrder?) : this(1, fragment, order)

   override fun onMapReady(map: MapboxMap) {
      when (classId) {
         0 -> {
            val navigationFragment = fragment as NavigationFragment
            // If plans is null, the call ends without requesting a style.
            val plans = argument as WrappedPlans?
            map.getStyle(PlanRoutesStyleListener(navigationFragment, plans ?: return))
         }
         else -> {
            val routeChoiceFragment = fragment as RouteChoiceFragment
            val order = argument as PlanOrder?
            map.getStyle(ResponseLayersOrStressColoringStyleCallback(routeChoiceFragment, order!!, 1))
         }
      }
   }
}
