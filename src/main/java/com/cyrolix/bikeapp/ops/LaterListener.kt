/*
 * Stateless singleton that logs the "update available, later" analytics event and closes the
 * dialog, with nothing else to do.
 */
package com.cyrolix.bikeapp.ops

import android.content.DialogInterface
import com.cyrolix.bikeapp.ops.analytics.AnswersType
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils

object LaterListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        AnswersUtils.logEvent(AnswersType.DEV, "VersionUtils", "UpdateAvailableLater")
        di.dismiss()
    }
}
