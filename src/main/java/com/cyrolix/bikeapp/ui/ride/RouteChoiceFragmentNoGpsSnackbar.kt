/*
 * Coroutine body that shows the no-GPS navigation warning over the fragment's root view; the view
 * binding must be non-null when it runs.
 */
package com.cyrolix.bikeapp.ui.ride

import com.google.android.material.snackbar.Snackbar
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.CoroutineScope

class RouteChoiceFragmentNoGpsSnackbar(
    val fragment: RouteChoiceFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val binding = fragment._binding!!
        // Duration 0 is Snackbar.LENGTH_LONG.
        Snackbar.make(binding.root, R.string.warn_no_gps_navigation, 0).show()
    }
}
