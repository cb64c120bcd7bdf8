/*
 * Sends the dialog's comment when the keyboard's send action fires and consumes that event; any
 * other action returns false, so normal editor handling continues.
 */
package com.cyrolix.bikeapp.ui.map.view

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class MapObjectDetailDialogEditorActionListener constructor(
    private val dialog: MapObjectDetailDialog
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            dialog.sendComment()
            return true
        }
        return false
    }
}
