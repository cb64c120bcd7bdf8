/*
 * Reduces a recorded track to a ten-point fingerprint: the origin, eight samples spaced roughly
 * evenly by distance, and the destination, together with the total distance. Points with
 * onlineQuality below 2 are dropped. The distances between the remaining neighbours are summed and
 * cut into ninths, and a point is emitted each time a ninth is passed. Short results are padded
 * with the last point. Returns null when no point remains.
 */
package com.cyrolix.bikeapp.location.similarity

import com.google.firebase.perf.FirebasePerformance
import com.cyrolix.bikeapp.core.data.model.TimedLocation
import com.cyrolix.bikeapp.core.data.model.toSimpleLocation
import com.cyrolix.bikeapp.data.model.track.TrackFingerprint
import com.cyrolix.bikeapp.location.TrackRecord
import com.cyrolix.bikeapp.ui.utils.GeoUtils

object FingerprintSampler {
    fun sample(record: TrackRecord): TrackFingerprint? {
        val trace = FirebasePerformance.startTrace("create_track_fingerprint")
        val points = record.flattenedLocations
            .filter { it.onlineQuality >= 2 }
        if (points.isEmpty()) {
            trace.stop()
            return null
        }
        val distances =
            points.zipWithNext().map { (p1, p2) -> GeoUtils.robustDistance(p1, p2) }
        val totalDistance = distances.sum()

        // pick points spaced evenly by distance along the track
        val stepSize = totalDistance / 9

        val fingerprintPoints = mutableListOf(points.first().toSimpleLocation())
        var distToGo = stepSize
        // For a 900 m total with a step of 100, segments of 60 and 60 give distToGo values of 40
        // and then -20, so point 2 is taken and distToGo becomes 80. A segment spanning several
        // steps still adds only one point.
        distances.forEachIndexed { i, distance ->
            distToGo -= distance
            if (distToGo < 0) {
                fingerprintPoints += points[i + 1].toSimpleLocation()
                distToGo += stepSize
            }
        }
        // When the distance is zero, stepSize is 0 and 0 < 0 never holds, so the padding supplies
        // all nine points after the origin.
        while (fingerprintPoints.size < 10) {
            fingerprintPoints += points.last().toSimpleLocation()
        }
        require(fingerprintPoints.size == 10) {
            "Fingerprint requires 10 samples"
        }
        return TrackFingerprint(
            headerId = record.headerId,
            distance = totalDistance,
            origin = fingerprintPoints[0],
            destination = fingerprintPoints[9],
            sample01 = fingerprintPoints[1],
            sample02 = fingerprintPoints[2],
            sample03 = fingerprintPoints[3],
            sample04 = fingerprintPoints[4],
            sample05 = fingerprintPoints[5],
            sample06 = fingerprintPoints[6],
            sample07 = fingerprintPoints[7],
            sample08 = fingerprintPoints[8],
        ).also { trace.stop() }
    }
}
