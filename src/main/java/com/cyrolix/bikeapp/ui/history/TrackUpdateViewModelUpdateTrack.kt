/*
 * Saves the view model's edited fields for its current headerId as one TrackFeedbackUpdate. The
 * rating comes from the caller, not from the feedback LiveData.
 */
package com.cyrolix.bikeapp.ui.history

import com.cyrolix.bikeapp.data.local.TrackFeedbackUpdate
import com.cyrolix.bikeapp.pojos.UserFeedbackType

internal suspend fun TrackUpdateViewModel.updateTrack(rating: UserFeedbackType?) {
    val header = TrackFeedbackUpdate(
        headerId,
        name,
        description,
        rating,
        imagesList,
        bikeType
    )
    trackDao.updateFeedback(header)
}
