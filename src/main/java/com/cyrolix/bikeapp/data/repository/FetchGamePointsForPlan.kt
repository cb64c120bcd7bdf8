package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.utils.RepositoryUtils

/**
 * A token is taken from authProvider on every call; the response becomes a Resource, with no
 * token or no connection reported as an error.
 */
suspend fun GamePointsRepository.fetchGamePointsForPlan(responseId: String) = RepositoryUtils.processCall(context) {
    cycleNowApi.getGamePointsForPlan(responseId, RepositoryUtils.getToken(authProvider))
}
