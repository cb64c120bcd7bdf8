package com.cyrolix.bikeapp.ui.history.details

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyrolix.bikeapp.ui.history.ConfirmDeleteRideListener
import com.cyrolix.bikeapp.ui.history.CancelDeleteRideFromMenuListener
import com.cyrolix.ucdublin.R
import kotlin.jvm.internal.Ref

/**
 * The ride details' toolbar menu: GPX export, delete (walks get the generic texts) and, in debug
 * builds, the replay item whose generated id [replayId] holds (-1 without one).
 */
class MenuItemClickListener(
    private val fragment: RideDetailsFragment,
    private val isWalk: Boolean,
    private val replayId: Ref.IntRef,
) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_export_gpx -> fragment.doExport()
            R.id.action_ride_delete -> MaterialAlertDialogBuilder(fragment.requireContext())
                .setTitle(if (isWalk) R.string.rec_delete_generic else R.string.rec_delete)
                .setPositiveButton(R.string.delete, ConfirmDeleteRideListener(fragment, isWalk))
                .setNegativeButton(R.string.cancel, CancelDeleteRideFromMenuListener.INSTANCE)
                .show()
            replayId.element -> fragment.replayRecord()
            else -> return false
        }
        return true
    }
}
