/*
 * Toasts the outcome of a spam report: the report confirmation on Success, a no-connection message
 * when the failure is a network error, and a general error for any other non-Success state.
 */
package com.cyrolix.bikeapp.ui.map.view

import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.data.repository.common.isNetworkError
import com.cyrolix.ucdublin.R
import splitties.toast.longToast

fun MapObjectDetailDialog.showCommentReportResult(result: Resource<Unit>) {
    when (result) {
        is Success -> this.longToast(R.string.report_spam_result)
        else -> {
            if (result.isNetworkError()) {
                this.longToast(R.string.no_connection)
            } else {
                this.longToast(R.string.error_general)
            }
        }
    }
}
