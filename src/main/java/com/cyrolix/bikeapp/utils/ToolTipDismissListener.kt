/*
 * Hides dummyTarget with setGone each time it is invoked as a no-argument callback.
 */
package com.cyrolix.bikeapp.utils

import android.view.View
import com.cyrolix.bikeapp.core.utils.setGone

class ToolTipDismissListener(val dummyTarget: View) : () -> Unit {
    override fun invoke() {
        dummyTarget.setGone()
    }
}
