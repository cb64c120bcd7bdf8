/*
 * Once the bottom sheet dialog is shown, looks up its internal sheet container by the Material
 * design_bottom_sheet id, takes that view's BottomSheetBehavior and registers a
 * MapObjectDetailBottomSheetCallback for the detail dialog.
 */
package com.cyrolix.bikeapp.ui.map.view

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cyrolix.ucdublin.R

// we can get the view now, so use this listener to get it & set the callback
class MapObjectDetailDialogShowListener
constructor(
    private val dialog: MapObjectDetailDialog
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        // The cast throws if this listener is set on a dialog other than a BottomSheetDialog.
        val d = di as BottomSheetDialog
        val bottomSheetInternal = d.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheetInternal)
        val callback = MapObjectDetailBottomSheetCallback(dialog)
        behavior.addBottomSheetCallback(callback)
    }
}
