/*
 * Handles a dialog button press: it saves the current time as when the GPX import was postponed,
 * then hides the GPX import view on the rides screen.
 */
package com.cyrolix.bikeapp.ui.main

import android.content.DialogInterface

import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.ui.history.RidesFragment

class GpxImportPostponeListener internal constructor(private val fragment: RidesFragment) :
    DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        val preferences = fragment.uxRepository.preferences
        // The timestamp is epoch milliseconds, and apply() writes it asynchronously.
        preferences.preferences.edit().putLong(
            "GPX_IMPORT_POSTPONED_MS",
            System.currentTimeMillis()
        ).apply()
        fragment.binding.gpxImport.setGone()
    }
}
