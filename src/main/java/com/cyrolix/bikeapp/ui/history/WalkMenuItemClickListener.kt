/*
 * Routes a walk popup menu selection to the same RideDetailFragment actions, returning true for
 * the six known ids and false for any other id so it stays unhandled.
 */
package com.cyrolix.bikeapp.ui.history

import android.view.MenuItem
import android.widget.PopupMenu
import com.cyrolix.ucdublin.R

class WalkMenuItemClickListener(private val fragment: RideDetailFragment) :
    PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_ride_edit -> {
                fragment.doEdit()
                true
            }

            R.id.action_ride_delete -> {
                // Delete is requested with true, the only choice that differs from
                // RideMenuItemClickListener, which passes false.
                fragment.showDelete(true)
                true
            }

            R.id.action_export_gpx -> {
                fragment.doExport()
                true
            }

            R.id.action_share -> {
                fragment.doShare()
                true
            }

            R.id.action_add_photos -> {
                fragment.addPhotos()
                true
            }

            R.id.action_details -> {
                fragment.openDetails()
                true
            }

            else -> false
        }
    }
}
