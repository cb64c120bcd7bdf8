/*
 * Sets up the rating views from the latest feedback. With none, it shows the rating group and
 * flags the rating for saving. Otherwise it preselects that feedback and shows a rate-again
 * button.
 */
package com.cyrolix.bikeapp.ui.history

import android.view.View
import com.cyrolix.bikeapp.pojos.UserFeedbackType

suspend fun RideFeedbackDialog.updateRatingViews(latestFeedback: UserFeedbackType?) {
    if (latestFeedback == null) {
        binding.groupRating.visibility = View.VISIBLE
        viewModel.saveRating = true
    } else {
        // Keep a rating the user already picked
        if (viewModel.feedback.value == null) {
            viewModel.feedback.value = latestFeedback
        }
        binding.rateAgainButton.visibility = View.VISIBLE
    }
}
