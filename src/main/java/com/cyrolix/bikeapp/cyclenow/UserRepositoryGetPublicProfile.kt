package com.cyrolix.bikeapp.cyclenow

import com.cyrolix.bikeapp.utils.RepositoryUtils

/**
 * Unlike the other calls, this result is not wrapped in Resource, and the token is fetched on
 * every call.
 */
suspend fun UserRepository.getPublicProfile(uid: String) =
        cycleNowApi.getPublicProfile(uid, RepositoryUtils.getToken(this.authProvider))
