package com.cyrolix.bikeapp.data.local

import android.database.Cursor
import android.os.CancellationSignal
import androidx.paging.DataSource
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.paging.LimitOffsetDataSource
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.cyrolix.bikeapp.api.backend.GamePoint
import com.cyrolix.bikeapp.data.model.track.MapMatchedHeader
import com.cyrolix.bikeapp.data.model.track.TrackFingerprint
import com.cyrolix.bikeapp.data.model.track.TrackLocation
import com.cyrolix.bikeapp.pojos.FullRecord
import com.cyrolix.bikeapp.pojos.RidePeriodStatsData
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class TrackDao_Impl(
  __db: RoomDatabase,
) : TrackDao {
  /**
   * Every query, flow and adapter in this class goes through this one database, including its
   * transactions and invalidation tracking.
   */
  public val __db: RoomDatabase

  public val __insertionAdapterOfMapMatchedHeader: EntityInsertionAdapter<MapMatchedHeader>

  public val __insertionAdapterOfTrackFingerprint: EntityInsertionAdapter<TrackFingerprint>

  /**
   * Deletion matches header rows by id alone, so TrackIdOnly only has to carry the id.
   */
  public val __deletionAdapterOfTrackIdOnlyAsTrackHeader: EntityDeletionOrUpdateAdapter<TrackIdOnly>

  init {
    this.__db = __db
    this.__insertionAdapterOfMapMatchedHeader = object : EntityInsertionAdapter<MapMatchedHeader>(__db) {
      // nullif sends NULL instead of an id of 0, so an entity without an assigned id is not
      // written under key 0. Any other id replaces a conflicting row through OR REPLACE.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `mapMatchedHeader` (`id`,`headerId`,`mapMatchError`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, value: MapMatchedHeader) {
        statement.bindLong(1, value.id)
        statement.bindLong(2, value.headerId)
        statement.bindLong(3, value.mapMatchError.toLong())
      }
    }
    this.__insertionAdapterOfTrackFingerprint = object : EntityInsertionAdapter<TrackFingerprint>(__db) {
      // Unlike the map-matched insert, the id is bound as it is. An id of 0 is stored literally,
      // and OR REPLACE overwrites any row that conflicts on it.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `trackFingerprint` (`id`,`alignedCount`,`align1st`,`align1stp95`,`align1thdp95`,`align2nd`,`align2ndp95`,`align2thdp95`,`align3rd`,`align3rdp95`,`align3thdp95`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, value: TrackFingerprint) {
        statement.bindLong(1, value.id)
        statement.bindLong(2, value.alignedCount.toLong())
        statement.bindBlob(3, value.align1st)
        statement.bindBlob(4, value.align1stp95)
        statement.bindBlob(5, value.align1thdp95)
        statement.bindBlob(6, value.align2nd)
        statement.bindBlob(7, value.align2ndp95)
        statement.bindBlob(8, value.align2thdp95)
        statement.bindBlob(9, value.align3rd)
        statement.bindBlob(10, value.align3rdp95)
        statement.bindBlob(11, value.align3thdp95)
      }
    }
    this.__deletionAdapterOfTrackIdOnlyAsTrackHeader = object : EntityDeletionOrUpdateAdapter<TrackIdOnly>(__db) {
      protected override fun createQuery(): String = "DELETE FROM `header` WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, value: TrackIdOnly) {
        statement.bindLong(1, value.id)
      }
    }
  }

  public override suspend fun insert(mapMatchedHeader: MapMatchedHeader) {
    // true routes the work to Room's transaction executor. If the insert throws, endTransaction
    // runs without setTransactionSuccessful, and the insert is rolled back.
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __insertionAdapterOfMapMatchedHeader.insert(mapMatchedHeader)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public override suspend fun loadLocations(headerId: Long, minQuality: Int): List<TrackLocation> {
    // Only points whose quality is at or above minQuality are returned, in ascending id order.
    val _sql: String = "SELECT * FROM location WHERE headerId = ? AND quality >= ? ORDER BY id ASC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, headerId)
    _argIndex = 2
    _statement.bindLong(_argIndex, minQuality.toLong())
    // Cancelling the calling coroutine triggers this signal, which aborts the query while it is
    // still running.
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<TrackLocation>> {
      public override fun call(): List<TrackLocation> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfHeaderId: Int = getColumnIndexOrThrow(_cursor, "headerId")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfLatitude: Int = getColumnIndexOrThrow(_cursor, "latitude")
          val _cursorIndexOfLongitude: Int = getColumnIndexOrThrow(_cursor, "longitude")
          val _cursorIndexOfQuality: Int = getColumnIndexOrThrow(_cursor, "quality")
          val _cursorIndexOfSegment: Int = getColumnIndexOrThrow(_cursor, "segment")
          val _cursorIndexOfElevation: Int = getColumnIndexOrThrow(_cursor, "elevation")
          val _cursorIndexOfSpeed: Int = getColumnIndexOrThrow(_cursor, "speed")
          val _cursorIndexOfBearing: Int = getColumnIndexOrThrow(_cursor, "bearing")
          val _cursorIndexOfAccuracy: Int = getColumnIndexOrThrow(_cursor, "accuracy")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _result: MutableList<TrackLocation> = ArrayList<TrackLocation>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: TrackLocation
            val _tmpHeaderId: Long
            _tmpHeaderId = _cursor.getLong(_cursorIndexOfHeaderId)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            val _tmpLatitude: Double
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude)
            val _tmpLongitude: Double
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude)
            val _tmpQuality: Int
            _tmpQuality = _cursor.getInt(_cursorIndexOfQuality)
            val _tmpSegment: Int
            _tmpSegment = _cursor.getInt(_cursorIndexOfSegment)
            // getInt returns 0 for a NULL column, so this null check is what keeps a missing
            // elevation distinct from 0. The same holds for speed, bearing and accuracy below.
            val _tmpElevation: Int?
            if (_cursor.isNull(_cursorIndexOfElevation)) {
              _tmpElevation = null
            } else {
              _tmpElevation = _cursor.getInt(_cursorIndexOfElevation)
            }
            val _tmpSpeed: Float?
            if (_cursor.isNull(_cursorIndexOfSpeed)) {
              _tmpSpeed = null
            } else {
              _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed)
            }
            val _tmpBearing: Float?
            if (_cursor.isNull(_cursorIndexOfBearing)) {
              _tmpBearing = null
            } else {
              _tmpBearing = _cursor.getFloat(_cursorIndexOfBearing)
            }
            val _tmpAccuracy: Float?
            if (_cursor.isNull(_cursorIndexOfAccuracy)) {
              _tmpAccuracy = null
            } else {
              _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy)
            }
            _item = TrackLocation(_tmpHeaderId,_tmpTimestamp,_tmpLatitude,_tmpLongitude,_tmpQuality,_tmpSegment,_tmpElevation,_tmpSpeed,_tmpBearing,_tmpAccuracy)
            // id is not a constructor parameter, so it is assigned after the object is built.
            _item.id = _cursor.getLong(_cursorIndexOfId)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          // This query runs only once, so the statement goes back to Room's pool as soon as the
          // cursor is closed.
          _statement.release()
        }
      }
    })
  }

  public fun queryGeoJsonListForAllTime(): Flow<List<String?>> {
    val _sql: String = "SELECT lineStringCoordinates FROM geojson INNER JOIN header ON geojson.headerId = header.id WHERE status = 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    // false means the query runs without a wrapping transaction. The flow re-queries whenever
    // geojson or header is written, and each emission is a full new list.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("geojson", "header"), object : Callable<List<String?>> {
      public override fun call(): List<String?> {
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
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The statement has to outlive each query, because the flow reruns this callable after every
      // write to the observed tables. It is released only when the callable itself is collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public fun queryGeoJsonListForMonth(dateOfMonth: Long): Flow<List<String?>> {
    // Timestamps are kept in milliseconds, but 'unixepoch' expects seconds, so both sides divide
    // by 1000 with integer division. For example, 1700000123456 becomes 1700000123. A row matches
    // when its start and dateOfMonth reduce to the same start-of-month value.
    val _sql: String = "SELECT lineStringCoordinates FROM geojson INNER JOIN header ON geojson.headerId = header.id WHERE status = 1 AND datetime(startTimestamp / 1000, 'unixepoch', 'start of month', 'localtime') = datetime(? / 1000,'unixepoch','start of month', 'localtime')"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, dateOfMonth)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("geojson", "header"), object : Callable<List<String?>> {
      public override fun call(): List<String?> {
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
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public fun queryGeoJsonListForYear(year: Int?): Flow<List<String?>> {
    // SQLite's substr with a start of 0 yields one character fewer than the length. So
    // substr('YYYY-MM-DD HH:MM:SS', 0, 5) keeps only the four year digits, and the cast turns them
    // into an integer to compare with the bound year. The year is taken in local time.
    val _sql: String = "SELECT lineStringCoordinates FROM geojson INNER JOIN header ON geojson.headerId = header.id WHERE status = 1 AND cast(substr(datetime(startTimestamp / 1000, 'unixepoch', 'localtime'), 0, 5) as integer) = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    // A null year binds NULL, and "= NULL" is never true in SQL, so the flow then emits only empty
    // lists.
    var _argIndex: Int = 1
    if (year == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindLong(_argIndex, year.toLong())
    }
    return CoroutinesRoom.createFlow(__db, false, arrayOf("geojson", "header"), object : Callable<List<String?>> {
      public override fun call(): List<String?> {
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
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public fun queryStatsListAllTime(): Flow<List<RidePeriodStatsData>> {
    // Only header rows with status 1 are returned, one item per track. Summing them into period
    // totals is left to the caller.
    val _sql: String = "SELECT id, distance, duration, maxSpeed, elevationGain, startTimestamp, gamePoints FROM header WHERE status = 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("header"), object : Callable<List<RidePeriodStatsData>> {
      public override fun call(): List<RidePeriodStatsData> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDistance: Int = getColumnIndexOrThrow(_cursor, "distance")
          val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
          val _cursorIndexOfMaxSpeed: Int = getColumnIndexOrThrow(_cursor, "maxSpeed")
          val _cursorIndexOfElevationGain: Int = getColumnIndexOrThrow(_cursor, "elevationGain")
          val _cursorIndexOfStartTimestamp: Int = getColumnIndexOrThrow(_cursor, "startTimestamp")
          val _cursorIndexOfGamePoints: Int = getColumnIndexOrThrow(_cursor, "gamePoints")
          val _result: MutableList<RidePeriodStatsData> = ArrayList<RidePeriodStatsData>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: RidePeriodStatsData
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDistance: Double
            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance)
            val _tmpDuration: Long
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
            val _tmpMaxSpeed: Double
            _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed)
            val _tmpElevationGain: Int
            _tmpElevationGain = _cursor.getInt(_cursorIndexOfElevationGain)
            val _tmpStartTimestamp: Long
            _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp)
            val _tmpGamePoints: List<GamePoint>?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfGamePoints)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGamePoints)
            }
            // A NULL gamePoints column is passed to the converter as null rather than skipped.
            _tmpGamePoints = TrackTypeConverters.restoreGamePointList(_tmp)
            _item = RidePeriodStatsData(_tmpId,_tmpDistance,_tmpDuration,_tmpMaxSpeed,_tmpElevationGain,_tmpStartTimestamp,_tmpGamePoints)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public fun queryStatsListForMonth(dateOfMonth: Long): Flow<List<RidePeriodStatsData>> {
    val _sql: String = "SELECT id, distance, duration, maxSpeed, elevationGain, startTimestamp, gamePoints FROM header WHERE status = 1 AND datetime(startTimestamp / 1000, 'unixepoch', 'start of month', 'localtime') = datetime(? / 1000,'unixepoch','start of month', 'localtime')"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, dateOfMonth)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("header"), object : Callable<List<RidePeriodStatsData>> {
      public override fun call(): List<RidePeriodStatsData> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDistance: Int = getColumnIndexOrThrow(_cursor, "distance")
          val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
          val _cursorIndexOfMaxSpeed: Int = getColumnIndexOrThrow(_cursor, "maxSpeed")
          val _cursorIndexOfElevationGain: Int = getColumnIndexOrThrow(_cursor, "elevationGain")
          val _cursorIndexOfStartTimestamp: Int = getColumnIndexOrThrow(_cursor, "startTimestamp")
          val _cursorIndexOfGamePoints: Int = getColumnIndexOrThrow(_cursor, "gamePoints")
          val _result: MutableList<RidePeriodStatsData> = ArrayList<RidePeriodStatsData>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: RidePeriodStatsData
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDistance: Double
            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance)
            val _tmpDuration: Long
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
            val _tmpMaxSpeed: Double
            _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed)
            val _tmpElevationGain: Int
            _tmpElevationGain = _cursor.getInt(_cursorIndexOfElevationGain)
            val _tmpStartTimestamp: Long
            _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp)
            val _tmpGamePoints: List<GamePoint>?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfGamePoints)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGamePoints)
            }
            _tmpGamePoints = TrackTypeConverters.restoreGamePointList(_tmp)
            _item = RidePeriodStatsData(_tmpId,_tmpDistance,_tmpDuration,_tmpMaxSpeed,_tmpElevationGain,_tmpStartTimestamp,_tmpGamePoints)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public fun queryStatsListForYear(year: Int): Flow<List<RidePeriodStatsData>> {
    val _sql: String = "SELECT id, distance, duration, maxSpeed, elevationGain, startTimestamp, gamePoints FROM header WHERE status = 1 AND cast(substr(datetime(startTimestamp / 1000, 'unixepoch', 'localtime'), 0, 5) as integer) = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, year.toLong())
    return CoroutinesRoom.createFlow(__db, false, arrayOf("header"), object : Callable<List<RidePeriodStatsData>> {
      public override fun call(): List<RidePeriodStatsData> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDistance: Int = getColumnIndexOrThrow(_cursor, "distance")
          val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
          val _cursorIndexOfMaxSpeed: Int = getColumnIndexOrThrow(_cursor, "maxSpeed")
          val _cursorIndexOfElevationGain: Int = getColumnIndexOrThrow(_cursor, "elevationGain")
          val _cursorIndexOfStartTimestamp: Int = getColumnIndexOrThrow(_cursor, "startTimestamp")
          val _cursorIndexOfGamePoints: Int = getColumnIndexOrThrow(_cursor, "gamePoints")
          val _result: MutableList<RidePeriodStatsData> = ArrayList<RidePeriodStatsData>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: RidePeriodStatsData
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDistance: Double
            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance)
            val _tmpDuration: Long
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
            val _tmpMaxSpeed: Double
            _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed)
            val _tmpElevationGain: Int
            _tmpElevationGain = _cursor.getInt(_cursorIndexOfElevationGain)
            val _tmpStartTimestamp: Long
            _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp)
            val _tmpGamePoints: List<GamePoint>?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfGamePoints)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGamePoints)
            }
            _tmpGamePoints = TrackTypeConverters.restoreGamePointList(_tmp)
            _item = RidePeriodStatsData(_tmpId,_tmpDistance,_tmpDuration,_tmpMaxSpeed,_tmpElevationGain,_tmpStartTimestamp,_tmpGamePoints)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public override suspend fun insert(fingerprint: TrackFingerprint) {
    // As with the other insert, a failure before setTransactionSuccessful rolls the write back.
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __insertionAdapterOfTrackFingerprint.insert(fingerprint)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  // Runs the interface's default insert of the whole record inside one transaction.
  public override suspend fun insert(record: FullRecord): Long = __db.withTransaction {
    super@TrackDao_Impl.insert(record)
  }

  public override fun deleteByHeader(ids: List<TrackIdOnly>) {
    // This is a blocking call. The assertion throws if it runs inside a suspending transaction,
    // where it would wait on a connection that transaction already holds.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // Each id runs one DELETE inside the same transaction, so if one throws, none of the
      // deletions are kept. An id with no matching header deletes nothing, and an empty list
      // commits an empty transaction.
      __deletionAdapterOfTrackIdOnlyAsTrackHeader.handleMultiple(ids)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun listHeaders(year: Int?): DataSource.Factory<Int, TrackListHeader> {
    val _sql: String = "SELECT id, destination, distance, duration, startTimestamp, remoteAuthTrackId, gamePoints, trackLabel, name, averageSpeed FROM header WHERE status = 1 AND (? IS NULL OR cast(substr(datetime(startTimestamp / 1000, 'unixepoch', 'localtime'), 0, 5) as integer) = ?) ORDER BY startTimestamp DESC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    // Both year placeholders are bound to null, so every finished track is listed.
    var _argIndex: Int = 1
    _statement.bindNull(_argIndex)
    _argIndex = 2
    _statement.bindNull(_argIndex)
    return object : DataSource.Factory<Int, TrackListHeader>() {
      // The flags mean pages are read outside a transaction and the observer on header is
      // registered at once. Any write to header then invalidates the pages, and the list reloads
      // from a fresh source. Pages come from LIMIT and OFFSET over the newest-first ordering.
      public override fun create(): DataSource<Int, TrackListHeader> = object : LimitOffsetDataSource<TrackListHeader>(__db, _statement, false, true, "header") {
        protected override fun convertRows(cursor: Cursor): List<TrackListHeader> {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(cursor, "id")
          val _cursorIndexOfDestination: Int = getColumnIndexOrThrow(cursor, "destination")
          val _cursorIndexOfDistance: Int = getColumnIndexOrThrow(cursor, "distance")
          val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(cursor, "duration")
          val _cursorIndexOfStartTimestamp: Int = getColumnIndexOrThrow(cursor, "startTimestamp")
          val _cursorIndexOfRemoteAuthTrackId: Int = getColumnIndexOrThrow(cursor, "remoteAuthTrackId")
          val _cursorIndexOfGamePoints: Int = getColumnIndexOrThrow(cursor, "gamePoints")
          val _cursorIndexOfTrackLabel: Int = getColumnIndexOrThrow(cursor, "trackLabel")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(cursor, "name")
          val _cursorIndexOfAverageSpeed: Int = getColumnIndexOrThrow(cursor, "averageSpeed")
          val _result: MutableList<TrackListHeader> = ArrayList<TrackListHeader>(cursor.getCount())
          while (cursor.moveToNext()) {
            val _item: TrackListHeader
            val _tmpId: Long
            _tmpId = cursor.getLong(_cursorIndexOfId)
            val _tmpDestination: String
            _tmpDestination = cursor.getString(_cursorIndexOfDestination)
            val _tmpDistance: Double
            _tmpDistance = cursor.getDouble(_cursorIndexOfDistance)
            val _tmpDuration: Long
            _tmpDuration = cursor.getLong(_cursorIndexOfDuration)
            val _tmpStartTimestamp: Long
            _tmpStartTimestamp = cursor.getLong(_cursorIndexOfStartTimestamp)
            val _tmpRemoteAuthTrackId: Long?
            if (cursor.isNull(_cursorIndexOfRemoteAuthTrackId)) {
              _tmpRemoteAuthTrackId = null
            } else {
              _tmpRemoteAuthTrackId = cursor.getLong(_cursorIndexOfRemoteAuthTrackId)
            }
            val _tmpGamePoints: List<GamePoint>?
            val _tmp: String?
            if (cursor.isNull(_cursorIndexOfGamePoints)) {
              _tmp = null
            } else {
              _tmp = cursor.getString(_cursorIndexOfGamePoints)
            }
            _tmpGamePoints = TrackTypeConverters.restoreGamePointList(_tmp)
            val _tmpTrackLabel: com.cyrolix.bikeapp.data.model.TrackLabel
            val _tmp_1: Int
            _tmp_1 = cursor.getInt(_cursorIndexOfTrackLabel)
            // The label is stored as an Int and mapped back through TrackTypeConverters.
            _tmpTrackLabel = TrackTypeConverters.restoreTrackLabel(_tmp_1)
            val _tmpName: String?
            if (cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = cursor.getString(_cursorIndexOfName)
            }
            val _tmpAverageSpeed: Double
            _tmpAverageSpeed = cursor.getDouble(_cursorIndexOfAverageSpeed)
            _item = TrackListHeader(_tmpId,_tmpDestination,_tmpDistance,_tmpDuration,_tmpStartTimestamp,_tmpRemoteAuthTrackId,_tmpGamePoints,_tmpTrackLabel,_tmpName,_tmpAverageSpeed)
            _result.add(_item)
          }
          return _result
        }
      }
    }
  }

  companion object {
    /**
     * The converters are called statically, so Room needs no converter instances for this DAO.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
