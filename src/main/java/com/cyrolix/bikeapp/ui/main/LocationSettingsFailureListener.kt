/*
 * Handles a failed location settings check for one of two owners, chosen by which constructor
 * built it: the private constructor stores an integer tag with the owner, and onFailure switches
 * on that tag and casts the owner back. For the activity, it logs the exception and shows a long
 * no-GPS warning. For the map fragment, it acts only when the user can fix the settings, and then
 * it starts that resolution from the fragment.
 */
package com.cyrolix.bikeapp.ui.main

import android.content.IntentSender
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.ui.places.PlaceMapFragment
import com.cyrolix.bikeapp.ui.utils.GoogleServicesUtils
import com.cyrolix.bikeapp.views.ColoredSnackbar
import com.cyrolix.ucdublin.R
import timber.log.Timber

class LocationSettingsFailureListener private constructor(
    val classId: Int,
    val target: Any,
) : OnFailureListener {
    constructor(activity: MainActivity) : this(0, activity)
    constructor(fragment: PlaceMapFragment) : this(1, fragment)
    /**
     * Tag 0 takes the first branch. Every other tag falls to else, and only the fragment
     * constructor sets one.
     */
    override fun onFailure(it: Exception) {
        when (this.classId) {
            0 -> {
                val activity = this.target as MainActivity
                Timber.d(it)
                ColoredSnackbar.make(activity.binding.mainContent, R.string.warn_no_gps_tracking, Snackbar.LENGTH_LONG).show()
            }

            else -> {
                val fragment = this.target as PlaceMapFragment
                // Any other failure, including an ApiException with another status code, is
                // ignored in the fragment branch and is not logged.
                if (it is ApiException && it.statusCode ==
                    CommonStatusCodes.RESOLUTION_REQUIRED
                ) {
                    try {
                        // The cast sits inside the try, so a RESOLUTION_REQUIRED status on an
                        // exception that is not resolvable is logged instead of thrown.
                        GoogleServicesUtils.resolveInFragment(fragment, it as ResolvableApiException, 987)
                    } catch (e: IntentSender.SendIntentException) {
                        Timber.w(e)
                    } catch (e: ClassCastException) {
                        Timber.w(e)
                    }
                }
            }
        }
    }
}
