/*
 * Reacts to a failed task for one of three owners, picked by a tag that each public constructor
 * passes to the private one. The activity branch turns a resolvable location settings failure into
 * the system resolution dialog. Both sign-in handler branches wrap the exception in a failure
 * Resource and give it to the handler's setResult, so observers of that handler see the error.
 */
package com.cyrolix.bikeapp.ui.main

import android.content.IntentSender
import com.firebase.ui.auth.data.model.Resource
import com.firebase.ui.auth.data.remote.AnonymousSignInHandler
import com.firebase.ui.auth.viewmodel.email.WelcomeBackPasswordHandler
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener
import timber.log.Timber

class LocationSettingsOrSignInFailureListener private constructor(
    val classId: Int,
    val target: Any,
) : OnFailureListener {
    constructor(activity: MainActivity) : this(0, activity)
    constructor(handler: AnonymousSignInHandler) : this(1, handler)
    constructor(handler: WelcomeBackPasswordHandler) : this(2, handler)
    override fun onFailure(it: Exception) {
        when (this.classId) {
            0 -> {
                val activity = this.target as MainActivity
                // Failures that are not an ApiException with RESOLUTION_REQUIRED are dropped here
                // without logging.
                if (it is ApiException &&
                    it.statusCode ==
                    CommonStatusCodes.RESOLUTION_REQUIRED
                ) {
                    // takeIf skips the call when the status carries no resolution, so nothing
                    // starts and nothing is logged.
                    try {
                        // 2007 is the request code of the location settings resolution
                        (it as ResolvableApiException)
                            .takeIf { it.status.hasResolution() }
                            ?.startResolutionForResult(
                                activity,
                                2007,
                            )
                    } catch (e: IntentSender.SendIntentException) {
                        Timber.w(e)
                    } catch (e: ClassCastException) {
                        Timber.w(e)
                    }
                }
            }

            1 -> {
                val handler = this.target as AnonymousSignInHandler
                handler.setResult(Resource.forFailure(it))
            }

            else -> {
                // Tag 2 and any other value reach this branch, and only the
                // WelcomeBackPasswordHandler constructor sets such a tag.
                val handler = this.target as WelcomeBackPasswordHandler
                handler.setResult(Resource.forFailure(it))
            }
        }
    }
}
