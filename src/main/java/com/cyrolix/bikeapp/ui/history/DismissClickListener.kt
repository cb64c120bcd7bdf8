package com.cyrolix.bikeapp.ui.history

import android.content.DialogInterface
import com.cyrolix.bikeapp.core.utils.setGone

/**
 * Hides the GPX-import hint of the rides screen for good.
 */
class DismissClickListener(private val fragment: RidesFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.uxRepository.preferences.preferences.edit().putBoolean("GPX_IMPORT_DISMISSED", true).apply()
        fragment.binding.gpxImport.setGone()
    }
}
