package com.cyrolix.bikeapp.api.backend

import com.cyrolix.bikeapp.core.data.NetworkModel

/**
 * Body of POST v3/competitions/upload: one uploaded ride entered into a competition.
 */
@NetworkModel
data class CompetitionTrackUpload(val competitionId: String, val trackId: String, val description: String?)
