/*
 * Handles a failed task for either a route choice fragment or an email-link sign-in handler, fixed
 * by the constructor through classId. The fragment case logs the exception and shows the no-GPS
 * warning, so its view binding must still exist. The handler case posts a failure Resource to
 * mOperation, and observers of that operation see the error.
 */
package com.cyrolix.bikeapp.ui.ride

import android.annotation.SuppressLint
import com.firebase.ui.auth.data.model.Resource
import com.firebase.ui.auth.viewmodel.email.EmailLinkSignInHandler
import com.google.android.gms.tasks.OnFailureListener
import com.cyrolix.bikeapp.views.ColoredSnackbar
import com.cyrolix.ucdublin.R
import timber.log.Timber

@SuppressLint("RestrictedApi")
class NoGpsOrEmailSignInFailureListener private constructor(
    val classId: Int,
    val target: Any
) : OnFailureListener {

    constructor(handler: EmailLinkSignInHandler) : this(1, handler)

    constructor(fragment: RouteChoiceFragment) : this(0, fragment)

    @Override
    override fun onFailure(e: Exception) {
        when (classId) {
            0 -> {
                val fragment = target as RouteChoiceFragment
                Timber.d(e)
                val binding = fragment._binding!!
                ColoredSnackbar.make(binding.coordinatorLayout, R.string.warn_no_gps_navigation, 0).show()
            }
            else -> {
                val model = target as EmailLinkSignInHandler
                model.mOperation.value = Resource.forFailure(e)
            }
        }
    }
}
