/*
 * Registers the user for a competition by sending the sign-up info and auth token through
 * processEmptyCallVoid.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.api.backend.CompetitionSignUpInfo
import com.cyrolix.bikeapp.utils.RepositoryUtils

suspend fun GameRepository.competitionSignUp(info: CompetitionSignUpInfo) =
    RepositoryUtils.processEmptyCallVoid(context) { userApi.competitionSignUp(info, RepositoryUtils.getToken(authProvider)) }
