/*
 * Forwards touches from the view it is attached to, passing each event to the fragment's map view.
 */
package com.cyrolix.bikeapp.ui.main.explore

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

class ExploreFragmentTouchListener(private val fragment: ExploreFragment) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // If the binding or map view is null, the event is simply not forwarded.
        fragment.binding?.mapView?.dispatchTouchEvent(event)
        // Returning false leaves the event unconsumed, so the touched view still handles it too.
        return false
    }

}
