/*
 * Handles the route choice overflow menu. Each known item runs its fragment action and returns
 * true, marking the click as consumed. An unknown id returns false, so the click passes on to
 * other handlers.
 */
package com.cyrolix.bikeapp.ui.ride

import android.view.MenuItem
import android.widget.ImageView
import android.widget.PopupMenu
import com.cyrolix.bikeapp.core.utils.livedata.observeOnce
import com.cyrolix.ucdublin.R

class RouteMenuItemClickListener(val fragment: RouteChoiceFragment) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_route_detail -> {
            // The more button view is passed along to tryOpenDetails.
            this.fragment.tryOpenDetails((this.fragment._binding!!.buttonMore as ImageView))
            true
        }
        R.id.action_save -> {
            // The save result is observed once. PlanOrderOrSaveResultObserver with classId 1 shows
            // the success or error snackbar.
            this.fragment.planViewModel.savePlan(true).observeOnce(this.fragment.viewLifecycleOwner, PlanOrderOrSaveResultObserver(this.fragment, 1))
            true
        }
        R.id.action_share -> {
            // A null share intent starts nothing, but the item still counts as handled.
            val createShareRideIntent = this.fragment.planViewModel.createShareRideIntent()
            if (createShareRideIntent != null) {
                this.fragment.startActivity(createShareRideIntent)
            }
            true
        }
        R.id.action_export_gpx -> {
            // The Boolean picks the GPX action: false for the export item and true for the
            // open-as-GPX item.
            this.fragment.onGpxExport(false)
            true
        }
        R.id.action_open_as_gpx -> {
            this.fragment.onGpxExport(true)
            true
        }
        else -> false
    }
}
