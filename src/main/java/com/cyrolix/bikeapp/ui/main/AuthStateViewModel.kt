/*
 * Exposes the current user id as LiveData and drops a repeat of the same id unless more than five
 * minutes have passed since the last emission.
 */
package com.cyrolix.bikeapp.ui.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.concurrent.TimeUnit

class AuthStateViewModel : ViewModel(){

    private val _userId = MutableLiveData<String>()
    val userId: MutableLiveData<String> = _userId

    /**
     * Epoch millis of the last emission. It starts at zero, so the first call always emits.
     */
    private var timestamp = 0L

    fun setUserId(userId: String?) {
        val currentTime = System.currentTimeMillis()
        // Re-emit the same user only after five minutes
        if (userId != this.userId.value || currentTime - timestamp > TimeUnit.MINUTES.toMillis(5)) {
            timestamp = currentTime
            _userId.value = userId
        }
    }
}
