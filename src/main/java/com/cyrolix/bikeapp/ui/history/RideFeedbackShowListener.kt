/*
 * When the ride feedback dialog is shown, puts its bottom sheet behavior into the fully expanded
 * state.
 */
package com.cyrolix.bikeapp.ui.history

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior

class RideFeedbackShowListener(private val dialog: RideFeedbackDialog) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
