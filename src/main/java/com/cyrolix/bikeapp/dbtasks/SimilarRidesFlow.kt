/*
 * First emits an empty list. If the ride has a stored fingerprint, it then emits the rides matched
 * to that fingerprint.
 */
package com.cyrolix.bikeapp.dbtasks

import kotlinx.coroutines.flow.flow

internal fun RecordsStatsRepository.querySimilarRidesFlow(headerId: Long) =
    flow {
        // Collectors get a value at once, before the queries finish.
        emit(listOf())
        val fingerprint = trackDao.queryFingerprint(headerId)
        if (fingerprint != null) {
            emit(trackDao.querySimilar(fingerprint))
        }
    }
