package com.cyrolix.bikeapp.api.backend

import com.cyrolix.bikeapp.core.data.NetworkModel

/**
 * Body of POST v3/competitions/signup; userCode is the code a closed competition asks for.
 */
@NetworkModel
data class CompetitionSignUpInfo(val competitionId: String, val userCode: String?)
