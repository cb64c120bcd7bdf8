/*
 * Routes a popup menu selection on the ride detail screen to the matching RideDetailFragment
 * action. The six known ids return true so the selection counts as handled, and any other id
 * returns false so it stays unhandled.
 */
package com.cyrolix.bikeapp.ui.history

import android.view.MenuItem
import android.widget.PopupMenu
import com.cyrolix.ucdublin.R

class RideMenuItemClickListener(private val fragment: RideDetailFragment) :
    PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_ride_edit -> {
                fragment.doEdit()
                true
            }

            R.id.action_ride_delete -> {
                // Delete is requested with false, where WalkMenuItemClickListener passes true for
                // the same item.
                fragment.showDelete(false)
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
