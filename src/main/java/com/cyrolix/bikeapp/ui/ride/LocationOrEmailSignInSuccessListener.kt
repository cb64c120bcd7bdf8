/*
 * Sends one success callback to one of three handlers, chosen by the constructor, which fixes
 * classId; onSuccess then casts target and the result to the types that classId implies. For a
 * route choice fragment it reads the location settings and either starts navigation or warns that
 * GPS is unusable. For an email-link handler it builds an IdpResponse from the signed-in user and
 * passes it on. For the explore fragment it centres the camera on the location. The task result
 * type must match the constructor used, or a cast throws.
 */
package com.cyrolix.bikeapp.ui.ride

import android.annotation.SuppressLint
import android.location.Location
import android.text.TextUtils
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.IdpResponse
import com.firebase.ui.auth.data.model.User
import com.firebase.ui.auth.viewmodel.SignInViewModelBase
import com.firebase.ui.auth.viewmodel.email.EmailLinkSignInHandler
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.AuthResult
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment
import com.cyrolix.bikeapp.views.ColoredSnackbar
import com.cyrolix.ucdublin.R

@SuppressLint("RestrictedApi")
class LocationOrEmailSignInSuccessListener private constructor(
    val classId: Int,
    val target: Any
) : OnSuccessListener<Any> {

    constructor(handler: EmailLinkSignInHandler) : this(1, handler)

    constructor(fragment: ExploreFragment) : this(2, fragment)

    constructor(fragment: RouteChoiceFragment) : this(0, fragment)

    @Override
    override fun onSuccess(obj: Any) {
        when (classId) {
            0 -> {
                val fragment = target as RouteChoiceFragment
                val response = obj as LocationSettingsResponse
                val states = response.locationSettingsStates
                // Missing settings states count as no GPS, so navigation starts only when the
                // response reports GPS usable.
                if (states != null && states.isGpsUsable) {
                    fragment.onNavigationRequest()
                } else {
                    val binding = fragment._binding!!
                    ColoredSnackbar.make(binding.coordinatorLayout, R.string.warn_no_gps_navigation, 0).show()
                }
            }
            1 -> {
                val base: SignInViewModelBase = target as EmailLinkSignInHandler
                val result = obj as AuthResult
                val user = result.user!!
                val email = user.email
                val displayName = user.displayName
                val photoUrl = user.photoUrl
                val idpUser = User("emailLink", email, null, displayName, photoUrl, null)
                // The token checked here is null, so this throws exactly when
                // AuthUI.SOCIAL_PROVIDERS contains "emailLink".
                if (AuthUI.SOCIAL_PROVIDERS.contains("emailLink") && TextUtils.isEmpty(null)) {
                    throw IllegalStateException("Token cannot be null when using a non-email provider.")
                }
                base.handleSuccess(IdpResponse(idpUser, null, null, false, null, null), result)
            }
            else -> {
                val fragment = target as ExploreFragment
                val location = obj as Location
                fragment.onCenterCameraLocation(location)
            }
        }
    }
}
