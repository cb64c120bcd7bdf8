/*
 * Holds the game points for one plan response as LiveData, which starts in the LOADING state.
 * Calling setResponseId with a new id cancels any running fetch and starts a new one on the IO
 * dispatcher. The outcome is posted as SUCCESS with the data, or as ERROR with no data. The value
 * is not reset to LOADING when the id changes.
 */
package com.cyrolix.bikeapp.ui.ride.choice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyrolix.bikeapp.api.backend.PlanGamePoints
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.data.repository.GamePointsRepository
import com.cyrolix.bikeapp.data.repository.fetchGamePointsForPlan
import com.cyrolix.bikeapp.pojos.CallStatus
import com.cyrolix.bikeapp.ui.lifecycle.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.cancelIfActive
import kotlinx.coroutines.launch

class PlanGamePointsViewModel(private val gamePointsRepository: GamePointsRepository) : ViewModel() {

    val points: MutableLiveData<Resource<List<PlanGamePoints>>> =
        MutableLiveData(Resource(CallStatus.LOADING, null, null))
    private var responseId: String? = null
    private var gamePointsJob: Job? = null

    fun setResponseId(responseId: String) {
        // Repeating the current id starts no new fetch, so the result already posted stays.
        if (this.responseId != responseId) {
            this.responseId = responseId
            // Cancelling keeps a result for the old id from landing after the new request, as far
            // as the fetch responds to cancellation.
            this.gamePointsJob?.cancelIfActive()
            this.gamePointsJob = viewModelScope.launch(Dispatchers.IO) {
                val resource = gamePointsRepository.fetchGamePointsForPlan(responseId)
                if (resource is Success) {
                    // postValue is needed because this runs on an IO thread, not the main thread.
                    points.postValue(Resource(CallStatus.SUCCESS, resource.data, null))
                } else {
                    points.postValue(Resource(CallStatus.ERROR, null, null))
                }
            }
        }
    }
}
