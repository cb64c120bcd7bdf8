/*
 * Same transactional insert as InsertTrackHeaderCallable, but through
 * __insertionAdapterOfTrackHeader_1; call() returns the inserted row id and refuses the main
 * thread.
 */
package com.cyrolix.bikeapp.data.local

import com.cyrolix.bikeapp.data.model.track.TrackHeader

import java.util.concurrent.Callable

class InsertTrackHeaderCallable1(
    private val dao: TrackDao_Impl,
    private val header: TrackHeader
) : Callable<Long> {
    override fun call(): Long {
        val db = dao.__db
        db.assertNotMainThread()
        db.beginTransaction()
        try {
            val result = dao.__insertionAdapterOfTrackHeader_1.insertAndReturnId(header)
            db.setTransactionSuccessful()
            return result
        } finally {
            // Always runs; without the success mark the insert rolls back.
            db.endTransaction()
        }
    }
}
