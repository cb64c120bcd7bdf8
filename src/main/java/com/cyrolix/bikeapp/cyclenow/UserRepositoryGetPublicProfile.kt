package com.cyrolix.bikeapp.cyclenow

import com.cyrolix.bikeapp.utils.RepositoryUtils

/**
 * The token is fetched on every call; the profile comes wrapped in a Resource like the other calls.
 */
suspend fun UserRepository.getPublicProfile(uid: String) = RepositoryUtils.processCall(context) {
        cycleNowApi.getPublicProfile(uid, RepositoryUtils.getToken(this.authProvider))
}
