package com.cyrolix.bikeapp.data.local

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.CoroutinesRoom.Companion.execute
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.data.model.track.TrackFingerprint
import com.cyrolix.bikeapp.data.model.track.TrackNavigation
import com.cyrolix.bikeapp.location.similarity.PointBounds
import com.cyrolix.bikeapp.location.similarity.pointBounds
import com.cyrolix.bikeapp.pojos.UserFeedbackType
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO over the header, geojson and navigation tables. The suppressions cover the unchecked
 * `as List<String>` casts in the GeoJSON flows.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "RemoveRedundantSpreadOperator")
public class TrackDao_Impl(
  __db: RoomDatabase,
) : TrackDao {
  public val __db: RoomDatabase

  init {
    this.__db = __db
  }

  // A missing or UNKNOWN bike type means no bike type filter.
  public override fun queryGeoJsonListForAllTime(bikeType: ModeOfTransport?): Flow<List<String>> {
    if (bikeType != null && bikeType != ModeOfTransport.UNKNOWN) {
      return queryGeoJsonListForAllTimeByBikeType(bikeType)
    } else {
      return queryGeoJsonListForAllTime()
    }
  }

  public fun queryGeoJsonListForAllTimeByBikeType(bikeType: ModeOfTransport?):
      Flow<List<String>> {
    // Only headers with status 1 are included. The bike type is bound as the converter's string
    // form.
    val _sql: String =
        "SELECT lineStringCoordinates FROM geojson INNER JOIN header ON geojson.headerId = header.id WHERE status = 1 AND bikeType = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    val _tmp: String? = TrackTypeConverters.saveBikeType(bikeType)
    // If the converter returns null, NULL is bound. `bikeType = NULL` is never true in SQL, so the
    // flow then emits empty lists rather than all tracks.
    if (_tmp == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, _tmp)
    }
    // The flow re-runs the query whenever `geojson` or `header` is invalidated. Because of that,
    // the bound statement must outlive a single run.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("geojson", "header"), object :
        Callable<List<String>> {
      public override fun call(): List<String> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Presized to the row count so adding rows never resizes the list.
          val _result: MutableList<String?> = ArrayList<String?>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: String?
            if (_cursor.isNull(0)) {
              _item = null
            } else {
              _item = _cursor.getString(0)
            }
            _result.add(_item)
          }
          return _result as List<String>
        } finally {
          _cursor.close()
        }
      }

      // The flow may re-run the query many times, so the pooled statement is returned only when
      // the Callable itself is collected, not after each run.
      public fun finalize() {
        _statement.release()
      }
    })
  }

  public override fun queryGeoJsonListForMonth(dateOfMonth: Long, bikeType: ModeOfTransport?):
      Flow<List<String>> {
    if (bikeType != null && bikeType != ModeOfTransport.UNKNOWN) {
      return queryGeoJsonListForMonthByBikeType(dateOfMonth, bikeType)
    } else {
      return queryGeoJsonListForMonth(dateOfMonth)
    }
  }

  public fun queryGeoJsonListForMonthByBikeType(dateOfMonth: Long, bikeType: ModeOfTransport?):
      Flow<List<String>> {
    val _sql: String =
        "SELECT lineStringCoordinates FROM geojson INNER JOIN header ON geojson.headerId = header.id WHERE status = 1 AND datetime(startTimestamp / 1000, 'unixepoch', 'start of month', 'localtime') = datetime(? / 1000,'unixepoch','start of month', 'localtime') AND bikeType = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    // Argument order must follow the placeholders: the month timestamp first, then the bike type.
    _statement.bindLong(_argIndex, dateOfMonth)
    _argIndex = 2
    val _tmp: String? = TrackTypeConverters.saveBikeType(bikeType)
    if (_tmp == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, _tmp)
    }
    return CoroutinesRoom.createFlow(__db, false, arrayOf("geojson", "header"), object :
        Callable<List<String>> {
      public override fun call(): List<String> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<String?> = ArrayList<String?>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: String?
            if (_cursor.isNull(0)) {
              _item = null
            } else {
              _item = _cursor.getString(0)
            }
            _result.add(_item)
          }
          return _result as List<String>
        } finally {
          _cursor.close()
        }
      }

      public fun finalize() {
        _statement.release()
      }
    })
  }

  public override fun queryGeoJsonListForYear(year: Int?, bikeType: ModeOfTransport?):
      Flow<List<String>> {
    if (bikeType != null && bikeType != ModeOfTransport.UNKNOWN) {
      return queryGeoJsonListForYearByBikeType(year, bikeType)
    } else {
      return queryGeoJsonListForYear(year)
    }
  }

  public fun queryGeoJsonListForYearByBikeType(year: Int?, bikeType: ModeOfTransport?):
      Flow<List<String>> {
    val _sql: String =
        "SELECT lineStringCoordinates FROM geojson INNER JOIN header ON geojson.headerId = header.id WHERE status = 1 AND cast(substr(datetime(startTimestamp / 1000, 'unixepoch', 'localtime'), 0, 5) as integer) = ? AND bikeType = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    // A null year binds NULL, which matches no row, so the flow emits empty lists.
    if (year == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindLong(_argIndex, year.toLong())
    }
    _argIndex = 2
    val _tmp: String? = TrackTypeConverters.saveBikeType(bikeType)
    if (_tmp == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, _tmp)
    }
    return CoroutinesRoom.createFlow(__db, false, arrayOf("geojson", "header"), object :
        Callable<List<String>> {
      public override fun call(): List<String> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<String?> = ArrayList<String?>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: String?
            if (_cursor.isNull(0)) {
              _item = null
            } else {
              _item = _cursor.getString(0)
            }
            _result.add(_item)
          }
          return _result as List<String>
        } finally {
          _cursor.close()
        }
      }

      public fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Returns the most recently started track, among the given ids, that has feedback set. Returns
   * null if none has it.
   */
  public override suspend fun queryLatestFeedback(ids: List<Long?>): TrackFeedbackUpdate? {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT id, name, description, feedback, imageUrls, bikeType FROM header WHERE feedback IS NOT NULL AND id IN (")
    val _inputSize: Int = ids.size
    // One placeholder per id. With an empty list, SQLite treats `IN ()` as false and the result is
    // null.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") ORDER BY startTimestamp DESC LIMIT 1")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _statement: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: Long? in ids) {
      // A null id binds NULL, which `IN` never matches, so such ids are skipped.
      if (_item == null) {
        _statement.bindNull(_argIndex)
      } else {
        _statement.bindLong(_argIndex, _item)
      }
      _argIndex++
    }
    // Lets coroutine cancellation abort the running query.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return execute(__db, false, _cancellationSignal, object : Callable<TrackFeedbackUpdate?> {
      public override fun call(): TrackFeedbackUpdate? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
          val _cursorIndexOfFeedback: Int = getColumnIndexOrThrow(_cursor, "feedback")
          val _cursorIndexOfImageUrls: Int = getColumnIndexOrThrow(_cursor, "imageUrls")
          val _cursorIndexOfBikeType: Int = getColumnIndexOrThrow(_cursor, "bikeType")
          val _result: TrackFeedbackUpdate?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            val _tmpDescription: String?
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            }
            val _tmpFeedback: UserFeedbackType
            // The WHERE clause excludes NULL feedback, so the column is read without a null check.
            _tmpFeedback = restoreFeedbackType(this@TrackDao_Impl, _cursor.getString(_cursorIndexOfFeedback))
            val _tmpImageUrls: List<String>?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfImageUrls)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfImageUrls)
            }
            // The converter receives null when the column is NULL.
            _tmpImageUrls = TrackTypeConverters.restoreStringList(_tmp)
            val _tmpBikeType: ModeOfTransport?
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfBikeType)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfBikeType)
            }
            _tmpBikeType = TrackTypeConverters.restoreBikeType(_tmp_1)
            _result = TrackFeedbackUpdate(_tmpId, _tmpName, _tmpDescription, _tmpFeedback, _tmpImageUrls, _tmpBikeType)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          // A one-shot query releases its statement right after the single run.
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns the newest navigation row for the header by timestamp, or null if the header has none.
   */
  public suspend fun queryLatestNavigation(headerId: Long): TrackNavigation? {
    val _sql: String = "SELECT * FROM navigation WHERE headerId = ? ORDER BY timestamp DESC LIMIT 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, headerId)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return execute(__db, false, _cancellationSignal, object : Callable<TrackNavigation?> {
      public override fun call(): TrackNavigation? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // `SELECT *` columns are looked up by name, so column order in the table does not
          // matter.
          val _cursorIndexOfHeaderId: Int = getColumnIndexOrThrow(_cursor, "headerId")
          val _cursorIndexOfResponseId: Int = getColumnIndexOrThrow(_cursor, "responseId")
          val _cursorIndexOfPlanId: Int = getColumnIndexOrThrow(_cursor, "planId")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _result: TrackNavigation?
          if (_cursor.moveToFirst()) {
            val _tmpHeaderId: Long
            _tmpHeaderId = _cursor.getLong(_cursorIndexOfHeaderId)
            val _tmpResponseId: String?
            if (_cursor.isNull(_cursorIndexOfResponseId)) {
              _tmpResponseId = null
            } else {
              _tmpResponseId = _cursor.getString(_cursorIndexOfResponseId)
            }
            val _tmpPlanId: Int?
            if (_cursor.isNull(_cursorIndexOfPlanId)) {
              _tmpPlanId = null
            } else {
              _tmpPlanId = _cursor.getInt(_cursorIndexOfPlanId)
            }
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            _result = TrackNavigation(_tmpHeaderId, _tmpResponseId, _tmpPlanId,
                _tmpTimestamp)
            // The id is not a constructor parameter, so it is set after construction.
            _result.id = _cursor.getLong(_cursorIndexOfId)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns the earliest start timestamp among headers with status 1.
   */
  public override suspend fun queryOldestRecord(): Long? {
    val _sql: String = "SELECT MIN(startTimestamp) FROM header WHERE status = 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return execute(__db, false, _cancellationSignal, object : Callable<Long?> {
      public override fun call(): Long? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Long?
          if (_cursor.moveToFirst()) {
            val _tmp: Long?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getLong(0)
            }
            _result = _tmp
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns null when no header has this id. It returns a wrapper around a null bike type when the
   * column is NULL.
   */
  public override suspend fun queryProgressHeader(headerId: Long): TrackProgressHeaders? {
    val _sql: String = "SELECT bikeType FROM header WHERE id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, headerId)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return execute(__db, false, _cancellationSignal, object : Callable<TrackProgressHeaders?> {
      public override fun call(): TrackProgressHeaders? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfBikeType: Int = getColumnIndexOrThrow(_cursor, "bikeType")
          val _result: TrackProgressHeaders?
          if (_cursor.moveToFirst()) {
            val _tmpBikeType: ModeOfTransport?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfBikeType)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfBikeType)
            }
            _tmpBikeType = TrackTypeConverters.restoreBikeType(_tmp)
            _result = TrackProgressHeaders(_tmpBikeType)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Pairs each local header id with its remote track id. Only headers that have a remote id are
   * included.
   */
  public suspend fun queryRemoteIds(): List<TrackAuthId> {
    val _sql: String =
        "SELECT id, remoteAuthTrackId FROM header WHERE remoteAuthTrackId IS NOT NULL"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return execute(__db, false, _cancellationSignal, object : Callable<List<TrackAuthId>> {
      public override fun call(): List<TrackAuthId> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfRemoteAuthTrackId: Int = getColumnIndexOrThrow(_cursor,
              "remoteAuthTrackId")
          val _result: MutableList<TrackAuthId> =
              ArrayList<TrackAuthId>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: TrackAuthId
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpRemoteAuthTrackId: String?
            if (_cursor.isNull(_cursorIndexOfRemoteAuthTrackId)) {
              _tmpRemoteAuthTrackId = null
            } else {
              _tmpRemoteAuthTrackId = _cursor.getString(_cursorIndexOfRemoteAuthTrackId)
            }
            _item = TrackAuthId(_tmpId, _tmpRemoteAuthTrackId)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Same rows as queryRemoteIds, plus the update time and the processing flag.
   */
  public override suspend fun queryRemoteTrackInfo(): List<TrackInfo> {
    val _sql: String =
        "SELECT id, remoteAuthTrackId, updatedAt, processing FROM header WHERE remoteAuthTrackId IS NOT NULL"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return execute(__db, false, _cancellationSignal, object : Callable<List<TrackInfo>> {
      public override fun call(): List<TrackInfo> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfRemoteAuthTrackId: Int = getColumnIndexOrThrow(_cursor,
              "remoteAuthTrackId")
          val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
          val _cursorIndexOfProcessing: Int = getColumnIndexOrThrow(_cursor, "processing")
          val _result: MutableList<TrackInfo> = ArrayList<TrackInfo>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: TrackInfo
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpRemoteId: String?
            if (_cursor.isNull(_cursorIndexOfRemoteAuthTrackId)) {
              _tmpRemoteId = null
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteAuthTrackId)
            }
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
            val _tmpProcessing: Boolean
            val _tmp: Int
            // The flag is stored as an integer, and any non-zero value reads as true.
            _tmp = _cursor.getInt(_cursorIndexOfProcessing)
            _tmpProcessing = _tmp != 0
            _item = TrackInfo(_tmpId, _tmpRemoteId, _tmpUpdatedAt, _tmpProcessing)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  // Similar tracks: distance within 10 % of the fingerprint's, and each fingerprint point
  // inside the bounds around the matching point.
  public override suspend fun querySimilar(fingerprint: TrackFingerprint): List<Long> {
    // Ten points, origin, destination and eight samples, each get bounds from the same 100.0
    // argument. Every bounds passes four values in the fixed order min lat, min lon, max lat, max
    // lon. That order must match querySimilarUnrolled's parameter order.
    val bounds01: PointBounds = fingerprint.origin.pointBounds(100.0)
    val bounds02: PointBounds = fingerprint.destination.pointBounds(100.0)
    val bounds03: PointBounds = fingerprint.sample01.pointBounds(100.0)
    val bounds04: PointBounds = fingerprint.sample02.pointBounds(100.0)
    val bounds05: PointBounds = fingerprint.sample03.pointBounds(100.0)
    val bounds06: PointBounds = fingerprint.sample04.pointBounds(100.0)
    val bounds07: PointBounds = fingerprint.sample05.pointBounds(100.0)
    val bounds08: PointBounds = fingerprint.sample06.pointBounds(100.0)
    val bounds09: PointBounds = fingerprint.sample07.pointBounds(100.0)
    val bounds10: PointBounds = fingerprint.sample08.pointBounds(100.0)
    // The distance window is ±10 %. For example, a distance of 10000 gives the range 9000 to
    // 11000.
    return querySimilarUnrolled(
        fingerprint.headerId,
        fingerprint.distance * 0.9,
        fingerprint.distance * 1.1,
        bounds01.min.lat, bounds01.min.lon, bounds01.max.lat, bounds01.max.lon,
        bounds02.min.lat, bounds02.min.lon, bounds02.max.lat, bounds02.max.lon,
        bounds03.min.lat, bounds03.min.lon, bounds03.max.lat, bounds03.max.lon,
        bounds04.min.lat, bounds04.min.lon, bounds04.max.lat, bounds04.max.lon,
        bounds05.min.lat, bounds05.min.lon, bounds05.max.lat, bounds05.max.lon,
        bounds06.min.lat, bounds06.min.lon, bounds06.max.lat, bounds06.max.lon,
        bounds07.min.lat, bounds07.min.lon, bounds07.max.lat, bounds07.max.lon,
        bounds08.min.lat, bounds08.min.lon, bounds08.max.lat, bounds08.max.lon,
        bounds09.min.lat, bounds09.min.lon, bounds09.max.lat, bounds09.max.lon,
        bounds10.min.lat, bounds10.min.lon, bounds10.max.lat, bounds10.max.lon
    )
  }
}
