/*
 * Inserts one TrackHeader with the DAO's __insertionAdapterOfTrackHeader in a transaction and
 * returns its row id, off the main thread.
 */
package com.cyrolix.bikeapp.data.local

import com.cyrolix.bikeapp.data.model.track.TrackHeader

import java.util.concurrent.Callable

class InsertTrackHeaderCallable(
    private val dao: TrackDao_Impl,
    private val header: TrackHeader
) : Callable<Long> {
    override fun call(): Long {
        val db = dao.__db
        db.assertNotMainThread()
        db.beginTransaction()
        try {
            val result = dao.__insertionAdapterOfTrackHeader.insertAndReturnId(header)
            db.setTransactionSuccessful()
            return result
        } finally {
            // Runs even on failure; unmarked transactions roll back.
            db.endTransaction()
        }
    }
}
