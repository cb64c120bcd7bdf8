/*
 * Pages TrackListHeader rows out of a Room query by limit and offset. LimitOffsetDataSource runs
 * the query for each requested page, hands the cursor to convertRows, and watches the given tables
 * so the source is invalidated when they change. convertRows resolves all column indexes once,
 * then walks the rows in order, checking nullable columns with isNull before reading. The
 * gamePoints and trackLabel columns are stored as text and pass through TrackTypeConverters to
 * become a GamePoint list and a TrackLabel.
 */
package com.cyrolix.bikeapp.data.local

import android.database.Cursor

import androidx.paging.DataSource
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetDataSource
import androidx.room.util.getColumnIndexOrThrow

import com.cyrolix.bikeapp.api.backend.GamePoint
import com.cyrolix.bikeapp.core.data.enums.TrackLabel

import java.util.ArrayList

class TrackListHeaderDataSource(outer: DataSource.Factory<Int, TrackListHeader>, db: RoomDatabase, query: RoomSQLiteQuery, inTransaction: Boolean, registerObserverImmediately: Boolean, vararg tables: String?) : LimitOffsetDataSource<TrackListHeader>(db, query, inTransaction, registerObserverImmediately, *tables) {
    override fun convertRows(cursor: Cursor): List<TrackListHeader> {
        // Each lookup throws IllegalArgumentException if the query lacks that column, so the
        // SELECT must return all ten names.
        val _cursorIndexOfId = getColumnIndexOrThrow(cursor, "id")
        val _cursorIndexOfDestination = getColumnIndexOrThrow(cursor, "destination")
        val _cursorIndexOfDistance = getColumnIndexOrThrow(cursor, "distance")
        val _cursorIndexOfDuration = getColumnIndexOrThrow(cursor, "duration")
        val _cursorIndexOfStartTimestamp = getColumnIndexOrThrow(cursor, "startTimestamp")
        val _cursorIndexOfRemoteAuthTrackId = getColumnIndexOrThrow(cursor, "remoteAuthTrackId")
        val _cursorIndexOfGamePoints = getColumnIndexOrThrow(cursor, "gamePoints")
        val _cursorIndexOfTrackLabel = getColumnIndexOrThrow(cursor, "trackLabel")
        val _cursorIndexOfName = getColumnIndexOrThrow(cursor, "name")
        val _cursorIndexOfAverageSpeed = getColumnIndexOrThrow(cursor, "averageSpeed")
        // Presized to the page's row count; an empty cursor yields an empty list.
        val _result = ArrayList<TrackListHeader>(cursor.getCount())
        // The cursor starts before the first row, so each row is visited exactly once.
        while (cursor.moveToNext()) {
            val _item: TrackListHeader
            val _tmpId: Long
            _tmpId = cursor.getLong(_cursorIndexOfId)
            val _tmpDestination: String?
            if (cursor.isNull(_cursorIndexOfDestination)) {
                _tmpDestination = null
            } else {
                _tmpDestination = cursor.getString(_cursorIndexOfDestination)
            }
            val _tmpDistance: Double
            // distance, duration and startTimestamp are read without null checks into non-null
            // fields.
            _tmpDistance = cursor.getDouble(_cursorIndexOfDistance)
            val _tmpDuration: Long
            _tmpDuration = cursor.getLong(_cursorIndexOfDuration)
            val _tmpStartTimestamp: Long
            _tmpStartTimestamp = cursor.getLong(_cursorIndexOfStartTimestamp)
            val _tmpRemoteAuthTrackId: String?
            if (cursor.isNull(_cursorIndexOfRemoteAuthTrackId)) {
                _tmpRemoteAuthTrackId = null
            } else {
                _tmpRemoteAuthTrackId = cursor.getString(_cursorIndexOfRemoteAuthTrackId)
            }
            val _tmpGamePointsStr: String?
            if (cursor.isNull(_cursorIndexOfGamePoints)) {
                _tmpGamePointsStr = null
            } else {
                _tmpGamePointsStr = cursor.getString(_cursorIndexOfGamePoints)
            }
            // A null string still goes to the converter, which decides what list, if any, results.
            val _tmpGamePoints: List<GamePoint>? = TrackTypeConverters.restoreGamePointList(_tmpGamePointsStr)
            val _tmpTrackLabel: TrackLabel
            val _tmp: String?
            if (cursor.isNull(_cursorIndexOfTrackLabel)) {
                _tmp = null
            } else {
                _tmp = cursor.getString(_cursorIndexOfTrackLabel)
            }
            // The !! turns a null result from restoreTrackLabel into a NullPointerException,
            // failing the whole page.
            _tmpTrackLabel = TrackTypeConverters.restoreTrackLabel(_tmp)!!
            val _tmpName: String?
            if (cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null
            } else {
                _tmpName = cursor.getString(_cursorIndexOfName)
            }
            val _tmpAverageSpeed: Float?
            if (cursor.isNull(_cursorIndexOfAverageSpeed)) {
                _tmpAverageSpeed = null
            } else {
                _tmpAverageSpeed = cursor.getFloat(_cursorIndexOfAverageSpeed)
            }
            // Arguments must follow TrackListHeader's constructor order; reordering either side
            // silently mis-assigns same-typed fields such as duration and startTimestamp.
            _item = TrackListHeader(_tmpId, _tmpDestination, _tmpDistance, _tmpDuration, _tmpStartTimestamp, _tmpRemoteAuthTrackId,
                    _tmpGamePoints, _tmpTrackLabel, _tmpName, _tmpAverageSpeed)
            _result.add(_item)
        }
        // Rows keep the order the query returned them in.
        return _result
    }
}
