/*
 * After a 2.5-second delay, shows buttonLegacyPeek, hides buttonUp, shows a long toast and calls
 * moveStateUp; needs a coroutine and a live binding.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions.feedback

import android.view.View
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.delay
import splitties.toast.longToast

internal suspend fun FeedbackReportFragment.onFeedbackSaved() {
    delay(2500L)
    binding.buttonLegacyPeek.visibility = View.VISIBLE
    binding.buttonUp.setGone()
    longToast(R.string.object_saved_for_upload)
    selectedPlaceViewModel.moveStateUp()
}
