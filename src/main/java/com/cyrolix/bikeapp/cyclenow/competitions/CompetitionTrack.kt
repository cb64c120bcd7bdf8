/*
 * Plain value holder for a competition track's state, testing and upload flags, and upload types.
 */
package com.cyrolix.bikeapp.cyclenow.competitions

import com.cyrolix.bikeapp.pojos.CompetitionState

data class CompetitionTrack(
    val state: CompetitionState,
    val isTesting: Boolean,
    val isUploaded: Boolean,
    val uploadTypes: Set<CompetitionUploadType>,
)
