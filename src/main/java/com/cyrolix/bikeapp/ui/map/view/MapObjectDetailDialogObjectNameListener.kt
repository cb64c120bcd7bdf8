/*
 * On a dialog button click, deletes the named map object in a coroutine tied to the dialog's
 * lifecycle; the clicked dialog and button index are ignored.
 */
package com.cyrolix.bikeapp.ui.map.view

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class MapObjectDetailDialogObjectNameListener(
    private val dialog: MapObjectDetailDialog,
    private val objectName: String
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        dialog.lifecycleScope.launch {
            dialog.deleteMapObject(objectName)
        }
    }
}
