/*
 * Handles failures for three callers, selected by the constructor through classId: a route choice
 * fragment, a social-provider sign-in handler and a planner fragment. For the route choice
 * fragment, a resolvable resolution-required error launches the settings resolution through the
 * fragment's launcher, and any other error is ignored. The handler case posts a failure Resource
 * to mOperation. For the planner fragment, the status code of an ApiException decides whether it
 * is resolved through GoogleServicesUtils, logged as an error or ignored.
 */
package com.cyrolix.bikeapp.ui.ride

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.IntentSender
import androidx.activity.result.IntentSenderRequest
import com.firebase.ui.auth.data.model.Resource
import com.firebase.ui.auth.viewmodel.idp.SocialProviderResponseHandler
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener
import com.cyrolix.bikeapp.ui.main.explore.actions.PlannerFragment
import com.cyrolix.bikeapp.ui.utils.GoogleServicesUtils
import timber.log.Timber

@SuppressLint("RestrictedApi")
class SettingsResolutionOrSocialSignInFailureListener private constructor(
    val classId: Int,
    val target: Any
) : OnFailureListener {

    constructor(handler: SocialProviderResponseHandler) : this(1, handler)

    constructor(fragment: PlannerFragment) : this(2, fragment)

    constructor(fragment: RouteChoiceFragment) : this(0, fragment)

    @Override
    override fun onFailure(e: Exception) {
        when (classId) {
            0 -> {
                val fragment = target as RouteChoiceFragment
                // Status code 6: resolution required
                if (e is ResolvableApiException && e.statusCode == 6) {
                    // If no activity can handle the resolution, the error is logged as a warning
                    // and not rethrown.
                    try {
                        val intentSender = e.resolution.intentSender
                        fragment.settingsResolveLauncher.launch(
                            IntentSenderRequest.Builder(intentSender).build(), null
                        )
                    } catch (activityNotFound: ActivityNotFoundException) {
                        Timber.w(activityNotFound)
                    }
                }
            }
            1 -> {
                val model = target as SocialProviderResponseHandler
                model.mOperation.value = Resource.forFailure(e)
            }
            else -> {
                val fragment = target as PlannerFragment
                // Exceptions that are not ApiException match no branch and are dropped without
                // logging.
                if (e is ApiException) {
                    val statusCode = e.statusCode
                    if (statusCode != 6) {
                        // Status code 8502: settings change unavailable
                        if (statusCode == 8502) {
                            Timber.e(e)
                        }
                    } else if (e is ResolvableApiException) {
                        try {
                            GoogleServicesUtils.resolveInFragment(fragment, e, 743)
                        } catch (sendIntentException: IntentSender.SendIntentException) {
                            Timber.w(sendIntentException)
                        }
                    }
                }
            }
        }
    }
}
