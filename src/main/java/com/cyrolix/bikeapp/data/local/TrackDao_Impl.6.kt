package com.cyrolix.bikeapp.data.local

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.room.util.StringUtil
import com.cyrolix.bikeapp.api.backend.GamePoint
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.pojos.RidePeriodStatsData
import `j$`.time.Month
import `j$`.time.Year
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

public class TrackDao_Impl(
  __db: RoomDatabase,
) : TrackDao {
  public val __db: RoomDatabase

  init {
    this.__db = __db
  }

  public override suspend fun querySimilarUnrolled(
    headerId: Long,
    distanceMin: Double,
    distanceMax: Double,
    originMinLat: Double,
    originMinLon: Double,
    originMaxLat: Double,
    originMaxLon: Double,
    destinationMinLat: Double,
    destinationMinLon: Double,
    destinationMaxLat: Double,
    destinationMaxLon: Double,
    sample01MinLat: Double,
    sample01MinLon: Double,
    sample01MaxLat: Double,
    sample01MaxLon: Double,
    sample02MinLat: Double,
    sample02MinLon: Double,
    sample02MaxLat: Double,
    sample02MaxLon: Double,
    sample03MinLat: Double,
    sample03MinLon: Double,
    sample03MaxLat: Double,
    sample03MaxLon: Double,
    sample04MinLat: Double,
    sample04MinLon: Double,
    sample04MaxLat: Double,
    sample04MaxLon: Double,
    sample05MinLat: Double,
    sample05MinLon: Double,
    sample05MaxLat: Double,
    sample05MaxLon: Double,
    sample06MinLat: Double,
    sample06MinLon: Double,
    sample06MaxLat: Double,
    sample06MaxLon: Double,
    sample07MinLat: Double,
    sample07MinLon: Double,
    sample07MaxLat: Double,
    sample07MaxLon: Double,
    sample08MinLat: Double,
    sample08MinLon: Double,
    sample08MaxLat: Double,
    sample08MaxLon: Double,
  ): List<Long?> {
    val _sql: String = "SELECT headerId FROM fingerprint WHERE " +
        "headerId != ? AND " +
        "distance > ? AND distance < ? " +
        " AND " +

        // origin
        "origin_lat > ? AND origin_lat < ? AND origin_lon > ? AND origin_lon < ? AND " +

        // destination
        "destination_lat > ? AND destination_lat < ? AND destination_lon > ? AND destination_lon < ? AND " +

        // sample 01
        "sample01_lat > ? AND sample01_lat < ? AND sample01_lon > ? AND sample01_lon < ? AND " +

        // sample 02
        "sample02_lat > ? AND sample02_lat < ? AND sample02_lon > ? AND sample02_lon < ? AND " +

        // sample 03
        "sample03_lat > ? AND sample03_lat < ? AND sample03_lon > ? AND sample03_lon < ? AND " +

        // sample 04
        "sample04_lat > ? AND sample04_lat < ? AND sample04_lon > ? AND sample04_lon < ? AND " +

        // sample 05
        "sample05_lat > ? AND sample05_lat < ? AND sample05_lon > ? AND sample05_lon < ? AND " +

        // sample 06
        "sample06_lat > ? AND sample06_lat < ? AND sample06_lon > ? AND sample06_lon < ? AND " +

        // sample 07
        "sample07_lat > ? AND sample07_lat < ? AND sample07_lon > ? AND sample07_lon < ? AND " +

        // sample 08
        "sample08_lat > ? AND sample08_lat < ? AND sample08_lon > ? AND sample08_lon < ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 43)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, headerId)
    _argIndex = 2
    _statement.bindDouble(_argIndex, distanceMin)
    _argIndex = 3
    _statement.bindDouble(_argIndex, distanceMax)
    _argIndex = 4
    _statement.bindDouble(_argIndex, originMinLat)
    _argIndex = 5
    _statement.bindDouble(_argIndex, originMaxLat)
    _argIndex = 6
    _statement.bindDouble(_argIndex, originMinLon)
    _argIndex = 7
    _statement.bindDouble(_argIndex, originMaxLon)
    _argIndex = 8
    _statement.bindDouble(_argIndex, destinationMinLat)
    _argIndex = 9
    _statement.bindDouble(_argIndex, destinationMaxLat)
    _argIndex = 10
    _statement.bindDouble(_argIndex, destinationMinLon)
    _argIndex = 11
    _statement.bindDouble(_argIndex, destinationMaxLon)
    _argIndex = 12
    _statement.bindDouble(_argIndex, sample01MinLat)
    _argIndex = 13
    _statement.bindDouble(_argIndex, sample01MaxLat)
    _argIndex = 14
    _statement.bindDouble(_argIndex, sample01MinLon)
    _argIndex = 15
    _statement.bindDouble(_argIndex, sample01MaxLon)
    _argIndex = 16
    _statement.bindDouble(_argIndex, sample02MinLat)
    _argIndex = 17
    _statement.bindDouble(_argIndex, sample02MaxLat)
    _argIndex = 18
    _statement.bindDouble(_argIndex, sample02MinLon)
    _argIndex = 19
    _statement.bindDouble(_argIndex, sample02MaxLon)
    _argIndex = 20
    _statement.bindDouble(_argIndex, sample03MinLat)
    _argIndex = 21
    _statement.bindDouble(_argIndex, sample03MaxLat)
    _argIndex = 22
    _statement.bindDouble(_argIndex, sample03MinLon)
    _argIndex = 23
    _statement.bindDouble(_argIndex, sample03MaxLon)
    _argIndex = 24
    _statement.bindDouble(_argIndex, sample04MinLat)
    _argIndex = 25
    _statement.bindDouble(_argIndex, sample04MaxLat)
    _argIndex = 26
    _statement.bindDouble(_argIndex, sample04MinLon)
    _argIndex = 27
    _statement.bindDouble(_argIndex, sample04MaxLon)
    _argIndex = 28
    _statement.bindDouble(_argIndex, sample05MinLat)
    _argIndex = 29
    _statement.bindDouble(_argIndex, sample05MaxLat)
    _argIndex = 30
    _statement.bindDouble(_argIndex, sample05MinLon)
    _argIndex = 31
    _statement.bindDouble(_argIndex, sample05MaxLon)
    _argIndex = 32
    _statement.bindDouble(_argIndex, sample06MinLat)
    _argIndex = 33
    _statement.bindDouble(_argIndex, sample06MaxLat)
    _argIndex = 34
    _statement.bindDouble(_argIndex, sample06MinLon)
    _argIndex = 35
    _statement.bindDouble(_argIndex, sample06MaxLon)
    _argIndex = 36
    _statement.bindDouble(_argIndex, sample07MinLat)
    _argIndex = 37
    _statement.bindDouble(_argIndex, sample07MaxLat)
    _argIndex = 38
    _statement.bindDouble(_argIndex, sample07MinLon)
    _argIndex = 39
    _statement.bindDouble(_argIndex, sample07MaxLon)
    _argIndex = 40
    _statement.bindDouble(_argIndex, sample08MinLat)
    _argIndex = 41
    _statement.bindDouble(_argIndex, sample08MaxLat)
    _argIndex = 42
    _statement.bindDouble(_argIndex, sample08MinLon)
    _argIndex = 43
    _statement.bindDouble(_argIndex, sample08MaxLon)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<Long?>> {
      public override fun call(): List<Long?> {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _result: MutableList<Long?> = ArrayList<Long?>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Long?
            if (_cursor.isNull(0)) {
              _item = null
            } else {
              _item = _cursor.getLong(0)
            }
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

  public override fun queryStatsListAllTime(bikeType: ModeOfTransport?): Flow<List<RidePeriodStatsData>>
      = if (bikeType != null && bikeType != ModeOfTransport.UNKNOWN) {
    queryStatsListAllTimeByBikeType(bikeType)
  } else {
    queryStatsListAllTime()
  }

  public override fun queryStatsListAllTimeByBikeType(bikeType: ModeOfTransport):
      Flow<List<RidePeriodStatsData>> {
    val _sql: String =
        "SELECT id, distance, duration, maxSpeed, elevationGain, startTimestamp, gamePoints FROM header WHERE status = 1 AND bikeType = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    val _tmp: String? = TrackTypeConverters.saveBikeType(bikeType)
    if (_tmp == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, _tmp)
    }
    return CoroutinesRoom.createFlow(__db, false, arrayOf("header"), object : Callable<List<RidePeriodStatsData>> {
      public override fun call(): List<RidePeriodStatsData> {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDistance: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "distance")
          val _cursorIndexOfDuration: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "duration")
          val _cursorIndexOfMaxSpeed: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeed")
          val _cursorIndexOfElevationGain: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "elevationGain")
          val _cursorIndexOfStartTimestamp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp")
          val _cursorIndexOfGamePoints: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "gamePoints")
          val _result: MutableList<RidePeriodStatsData> =
              ArrayList<RidePeriodStatsData>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item_1: RidePeriodStatsData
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
            val _tmpGamePoints: String?
            if (_cursor.isNull(_cursorIndexOfGamePoints)) {
              _tmpGamePoints = null
            } else {
              _tmpGamePoints = _cursor.getString(_cursorIndexOfGamePoints)
            }
            val _tmp_1: List<GamePoint> = TrackTypeConverters.restoreGamePointList(_tmpGamePoints)
            _item_1 = RidePeriodStatsData(_tmpId, _tmpDistance, _tmpDuration, _tmpMaxSpeed,
                _tmpElevationGain, _tmpStartTimestamp, _tmp_1)
            _result.add(_item_1)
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

  public override fun queryStatsListForMonth(
    year: Year,
    month: Month,
    bikeType: ModeOfTransport?,
  ): Flow<List<RidePeriodStatsData>> {
    val dateOfMonth: Long = getDateOfMonth(year, month)
    return if (bikeType != null && bikeType != ModeOfTransport.UNKNOWN) {
      queryStatsListForMonthByBikeType(dateOfMonth, bikeType)
    } else {
      queryStatsListForMonth(dateOfMonth)
    }
  }

  public override fun queryStatsListForMonthByBikeType(dateOfMonth: Long,
      bikeType: ModeOfTransport): Flow<List<RidePeriodStatsData>> {
    val _sql: String =
        "SELECT id, distance, duration, maxSpeed, elevationGain, startTimestamp, gamePoints FROM header WHERE status = 1 AND datetime(startTimestamp / 1000, 'unixepoch', 'start of month', 'localtime') = datetime(? / 1000,'unixepoch','start of month', 'localtime') AND bikeType = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, dateOfMonth)
    _argIndex = 2
    val _tmp: String? = TrackTypeConverters.saveBikeType(bikeType)
    if (_tmp == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, _tmp)
    }
    return CoroutinesRoom.createFlow(__db, false, arrayOf("header"), object : Callable<List<RidePeriodStatsData>> {
      public override fun call(): List<RidePeriodStatsData> {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDistance: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "distance")
          val _cursorIndexOfDuration: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "duration")
          val _cursorIndexOfMaxSpeed: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeed")
          val _cursorIndexOfElevationGain: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "elevationGain")
          val _cursorIndexOfStartTimestamp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp")
          val _cursorIndexOfGamePoints: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "gamePoints")
          val _result: MutableList<RidePeriodStatsData> =
              ArrayList<RidePeriodStatsData>(_cursor.getCount())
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
            val _tmpGamePoints: String?
            if (_cursor.isNull(_cursorIndexOfGamePoints)) {
              _tmpGamePoints = null
            } else {
              _tmpGamePoints = _cursor.getString(_cursorIndexOfGamePoints)
            }
            val _tmp_1: List<GamePoint> = TrackTypeConverters.restoreGamePointList(_tmpGamePoints)
            _item = RidePeriodStatsData(_tmpId, _tmpDistance, _tmpDuration, _tmpMaxSpeed,
                _tmpElevationGain, _tmpStartTimestamp, _tmp_1)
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

  public override fun queryStatsListForYear(year: Int, bikeType: ModeOfTransport?):
      Flow<List<RidePeriodStatsData>> = if (bikeType != null && bikeType != ModeOfTransport.UNKNOWN)
      {
    queryStatsListForYearByBikeType(year, bikeType)
  } else {
    queryStatsListForYear(year)
  }

  public override fun queryStatsListForYearByBikeType(year: Int, bikeType: ModeOfTransport):
      Flow<List<RidePeriodStatsData>> {
    val _sql: String =
        "SELECT id, distance, duration, maxSpeed, elevationGain, startTimestamp, gamePoints FROM header WHERE status = 1 AND cast(substr(datetime(startTimestamp / 1000, 'unixepoch', 'localtime'), 0, 5) as integer) = ? AND bikeType = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, year.toLong())
    _argIndex = 2
    val _tmp: String? = TrackTypeConverters.saveBikeType(bikeType)
    if (_tmp == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, _tmp)
    }
    return CoroutinesRoom.createFlow(__db, false, arrayOf("header"), object : Callable<List<RidePeriodStatsData>> {
      public override fun call(): List<RidePeriodStatsData> {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDistance: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "distance")
          val _cursorIndexOfDuration: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "duration")
          val _cursorIndexOfMaxSpeed: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeed")
          val _cursorIndexOfElevationGain: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "elevationGain")
          val _cursorIndexOfStartTimestamp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp")
          val _cursorIndexOfGamePoints: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "gamePoints")
          val _result: MutableList<RidePeriodStatsData> =
              ArrayList<RidePeriodStatsData>(_cursor.getCount())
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
            val _tmpGamePoints: String?
            if (_cursor.isNull(_cursorIndexOfGamePoints)) {
              _tmpGamePoints = null
            } else {
              _tmpGamePoints = _cursor.getString(_cursorIndexOfGamePoints)
            }
            val _tmp_1: List<GamePoint> = TrackTypeConverters.restoreGamePointList(_tmpGamePoints)
            _item = RidePeriodStatsData(_tmpId, _tmpDistance, _tmpDuration, _tmpMaxSpeed,
                _tmpElevationGain, _tmpStartTimestamp, _tmp_1)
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

  public override fun queryStatsOfRides(headerIds: List<Long>): Flow<List<RidePeriodStatsData>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT id, distance, duration, maxSpeed, elevationGain, startTimestamp, gamePoints FROM header WHERE status = 1 AND id IN (")
    val _inputSize: Int = headerIds.size
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: Long in headerIds) {
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    return CoroutinesRoom.createFlow(__db, false, arrayOf("header"), object : Callable<List<RidePeriodStatsData>> {
      public override fun call(): List<RidePeriodStatsData> {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDistance: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "distance")
          val _cursorIndexOfDuration: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "duration")
          val _cursorIndexOfMaxSpeed: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeed")
          val _cursorIndexOfElevationGain: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "elevationGain")
          val _cursorIndexOfStartTimestamp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp")
          val _cursorIndexOfGamePoints: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "gamePoints")
          val _result: MutableList<RidePeriodStatsData> =
              ArrayList<RidePeriodStatsData>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item_1: RidePeriodStatsData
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
            val _tmpGamePoints: String?
            if (_cursor.isNull(_cursorIndexOfGamePoints)) {
              _tmpGamePoints = null
            } else {
              _tmpGamePoints = _cursor.getString(_cursorIndexOfGamePoints)
            }
            val _tmp: List<GamePoint> = TrackTypeConverters.restoreGamePointList(_tmpGamePoints)
            _item_1 = RidePeriodStatsData(_tmpId, _tmpDistance, _tmpDuration, _tmpMaxSpeed,
                _tmpElevationGain, _tmpStartTimestamp, _tmp)
            _result.add(_item_1)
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

  public override suspend fun queryTrackCount(): Int? {
    val _sql: String = "SELECT COUNT(*) FROM header WHERE status = 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Int?> {
      public override fun call(): Int? {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _result: Int?
          if (_cursor.moveToFirst()) {
            val _tmp: Int?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(0)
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
}
