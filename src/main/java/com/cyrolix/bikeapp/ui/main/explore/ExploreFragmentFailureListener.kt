/*
 * Logs any failed task as a Timber warning and does not rethrow it.
 */
package com.cyrolix.bikeapp.ui.main.explore

import com.google.android.gms.tasks.OnFailureListener
import timber.log.Timber

object ExploreFragmentFailureListener : OnFailureListener {

    override fun onFailure(e: Exception) {
        Timber.w(e)
    }

}
