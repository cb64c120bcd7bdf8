package com.cyrolix.bikeapp.ui.map.view

import android.view.View

/**
 * The close button of the map object sheet.
 */
class CloseClickListener(private val dialog: MapObjectDetailDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
