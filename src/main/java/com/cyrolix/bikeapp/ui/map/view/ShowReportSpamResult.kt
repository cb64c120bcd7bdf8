/*
 * Maps a spam-report result to one of three long toasts: confirmation, no connection, or general
 * error.
 */
package com.cyrolix.bikeapp.ui.map.view

import android.widget.Toast
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.data.repository.common.isNetworkError
import com.cyrolix.ucdublin.R
import splitties.init.appCtx
import splitties.toast.createToast

fun MapObjectDetailDialog.showReportSpamResult(result: Resource<Unit>) {
    if (result is Success) {
        // Uses the application context when the dialog has no context, so the toast still shows
        // after it is detached.
        createToast(context ?: appCtx, R.string.report_spam_result, Toast.LENGTH_LONG).show()
    } else if (result.isNetworkError()) {
        createToast(context ?: appCtx, R.string.no_connection, Toast.LENGTH_LONG).show()
    } else {
        createToast(context ?: appCtx, R.string.error_general, Toast.LENGTH_LONG).show()
    }
}
