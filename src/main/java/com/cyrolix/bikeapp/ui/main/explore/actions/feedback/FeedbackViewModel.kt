/*
 * Holds the feedback screen's state: the categories offered, the chosen category and subcategory,
 * whether submit is enabled, and card-payment info that outside code reads through a LiveData
 * view.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions.feedback

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cyrolix.bikeapp.cyclenow.CycleNowWork
import com.cyrolix.bikeapp.data.repository.LayersRepository

class FeedbackViewModel(
    application: Application,
    @JvmField val cycleNowWork: CycleNowWork
) :
    AndroidViewModel(application) {

    // Points of interest are not offered as a feedback category
    val categories: List<FeedbackCategory> = LayersRepository.categoriesForFeedback.filter { it.id != "pois" }

    @JvmField var validUntil: Long? = null

    @JvmField val _acceptsCardPayment = MutableLiveData<Boolean?>()
    @JvmField val acceptsCardPayment: LiveData<Boolean?> = _acceptsCardPayment

    /**
     * LiveData so observers react when the category changes, while the subcategory is a plain
     * field.
     */
    val selectedCategory: MutableLiveData<FeedbackCategory> = MutableLiveData()
    @JvmField var selectedSubcategory: FeedbackSubcategory? = null

    /**
     * Starts false, so submit stays disabled until code sets it.
     */
    val submitEnabled = MutableLiveData(false)

    /**
     * FeedbackResultMapper produces these values from upload work states.
     */
    enum class FeedbackResult {
        SAVED,
        UPLOADED,
        LOADING,
        ERROR;
    }
}
