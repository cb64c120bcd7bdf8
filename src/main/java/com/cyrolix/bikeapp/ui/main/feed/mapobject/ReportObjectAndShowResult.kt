/*
 * Reports the map object through the view model, then shows the outcome on the main thread: a long
 * toast on success, otherwise a short snackbar with a connection or general error message.
 */
package com.cyrolix.bikeapp.ui.main.feed.mapobject

import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.data.repository.common.isNetworkError
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import splitties.init.appCtx
import splitties.toast.longToast

suspend fun FeedMapObjectDetailFragment.reportObjectAndShowResult() {
    val result = mapObjectViewModel.reportObject()
    // Toasts and snackbars need the main thread, whatever dispatcher the caller used.
    withContext(Dispatchers.Main) {
        when {
            result is Success -> {
                (context ?: appCtx).longToast(R.string.report_spam_result)
            }
            result.isNetworkError() -> {
                Snackbar.make(binding.actionButton, R.string.no_connection, Snackbar.LENGTH_SHORT).show()
            }
            else -> {
                Snackbar.make(binding.actionButton, R.string.error_general, Snackbar.LENGTH_SHORT).show()
            }
        }
    }
}
