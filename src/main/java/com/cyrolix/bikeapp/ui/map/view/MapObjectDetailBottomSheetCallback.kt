/*
 * Gives the map object detail sheet rounded top corners once it settles expanded without filling
 * the screen height. On every state change it reads the display height from the dialog's activity
 * and compares it with the sheet view's height. When the check passes, it replaces the view
 * background with a shape drawable tinted with the dialog background colour.
 */
package com.cyrolix.bikeapp.ui.map.view

import android.util.DisplayMetrics
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.cyrolix.ucdublin.R
import splitties.resources.styledDimen

/**
 * When the sheet is expanded but shorter than the screen, it gets rounded top corners
 */
class MapObjectDetailBottomSheetCallback(
    private val dialog: MapObjectDetailDialog
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(view: View, newState: Int) {

        // If the activity or its window manager is null, the metrics stay zeroed, so heightPixels
        // is 0 and the height check below is false.
        @Suppress("DEPRECATION")
        val displayMetrics = DisplayMetrics().also { dialog.activity?.windowManager?.defaultDisplay?.getMetrics(it) }
        // Example: a 1200 px tall expanded sheet on a 2000 px display gets rounded corners, but a
        // 2000 px sheet does not.
        if (newState == BottomSheetBehavior.STATE_EXPANDED && view.height < displayMetrics.heightPixels) {
            // Both corners use the same themed rounding dimension; dialog.context!! throws if the
            // dialog is no longer attached.
            val shapeModel = ShapeAppearanceModel.builder()
                .setTopLeftCorner(CornerFamily.ROUNDED, dialog.context!!.styledDimen(R.attr.rounding_medium))
                .setTopRightCorner(CornerFamily.ROUNDED, dialog.context!!.styledDimen(R.attr.rounding_medium))
                .build()
            val shapeDrawable = MaterialShapeDrawable(shapeModel)
            // The new drawable replaces the whole background, so the tint restores the dialog
            // colour.
            shapeDrawable.setTint(ContextCompat.getColor(dialog.requireContext(), R.color.dialogBackground))
            view.background = shapeDrawable
        }
    }

    override fun onSlide(view: View, slideOffset: Float) {
    }
}
