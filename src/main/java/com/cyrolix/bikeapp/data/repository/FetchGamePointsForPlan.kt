package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.utils.getToken

/**
 * A token is taken from authProvider on every call; responseId is passed as given.
 */
suspend fun GamePointsRepository.fetchGamePointsForPlan(responseId: String?) =
    cycleNowApi.getGamePointsForPlan(responseId, getToken(authProvider))
