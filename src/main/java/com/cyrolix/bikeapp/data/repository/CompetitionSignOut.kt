/*
 * Withdraws the user from a competition by id, passing the auth token through
 * processEmptyCallVoid.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.utils.RepositoryUtils

suspend fun GameRepository.competitionSignOut(competitionId: String) =
    RepositoryUtils.processEmptyCallVoid(context) { userApi.competitionSignOut(competitionId, RepositoryUtils.getToken(authProvider)) }
