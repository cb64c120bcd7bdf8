/*
 * Holds the editable feedback for one ride (rating, name, description, mode of transport and image
 * URLs) plus the LiveData the screen observes. headerId stays 0 until setupHeaderId loads the
 * stored feedback into these fields, and updateTrack writes them back.
 */
package com.cyrolix.bikeapp.ui.history

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.cyclenow.CycleNowWork
import com.cyrolix.bikeapp.data.local.TrackDao
import com.cyrolix.bikeapp.pojos.UserFeedbackType
import timber.log.Timber

class TrackUpdateViewModel(
        val trackDao: TrackDao,
        @JvmField val cycleNowWork: CycleNowWork,
) : ViewModel() {

    @JvmField var headerId: Long = 0
    @JvmField val feedback = MutableLiveData<UserFeedbackType?>(null)

    val initialized = MutableLiveData(false)

    val images = MutableLiveData<List<String>>()
    /**
     * setupHeaderId posts this same list object to images, so later changes to it also change what
     * observers hold.
     */
    @JvmField val imagesList = mutableListOf<String>()
    @JvmField var name: String? = null

    @JvmField var description: String? = null
    @JvmField var bikeType: ModeOfTransport? = null

    @JvmField var saveRating: Boolean = false

    // Latest feedback given on any ride similar to the current one.
    suspend fun latestSimilarFeedback(): UserFeedbackType? {
        // A local copy keeps the check and all three queries on one id across suspensions.
        val headerId = headerId
        // 0 means no ride has been set yet.
        if (headerId == 0L) return null
        // A ride without a stored fingerprint has no similar rides to match.
        val fingerprint = trackDao.queryFingerprint(headerId) ?: return null
        val similarIds = trackDao.querySimilar(fingerprint)
        Timber.v("headerId %d similar ids %s", headerId, similarIds)
        return trackDao.queryLatestFeedback(similarIds)?.feedback
    }

    fun onRatingClick(rating: UserFeedbackType) {
        // Only this method sets the flag; nothing shown resets it.
        saveRating = true
        feedback.value = rating
    }

}
