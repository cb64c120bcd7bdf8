package com.cyrolix.bikeapp.data.local

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.data.model.track.TrackFingerprint
import com.cyrolix.bikeapp.pojos.FullRecord
import com.cyrolix.bikeapp.pojos.UserFeedbackType
import `j$`.time.Month
import `j$`.time.Year
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

@Suppress("KotlinNullnessAnnotation", "KotlinRedundantDiagnosticSuppress", "LocalVariableName", "MayBeConstant", "REDUNDANT_PROJECTION", "RemoveRedundantBackticks", "UNCHECKED_CAST")
public class TrackDao_Impl(
  public val __db: RoomDatabase,
) : TrackDao {
  override suspend fun queryAuthorizedTracks(): List<TrackIdOnly> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT id FROM header WHERE status = 1 AND remoteAuthTrackId IS NULL", 0)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object : Callable<List<TrackIdOnly>> {
      public override fun call(): List<TrackIdOnly> {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _result: MutableList<TrackIdOnly> = ArrayList<TrackIdOnly>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: TrackIdOnly
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            _item = TrackIdOnly(_tmpId)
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

  override fun queryBikeTypesAllTime(): Flow<List<ModeOfTransport>> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT DISTINCT bikeType FROM header WHERE status = 1", 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("header"), object : Callable<List<ModeOfTransport>> {
      public override fun call(): List<ModeOfTransport> {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _result: MutableList<ModeOfTransport> = ArrayList<ModeOfTransport>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: ModeOfTransport
            val _tmp: String?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(0)
            }
            _item = TrackTypeConverters.restoreBikeType(_tmp)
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

  override fun queryBikeTypesForMonth(year: Year, month: Month): Flow<List<ModeOfTransport>> = queryBikeTypesForMonth(getDateOfMonth(year, month))

  override fun queryBikeTypesForYear(year: Int): Flow<List<ModeOfTransport>> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT DISTINCT bikeType FROM header WHERE status = 1 AND cast(substr(datetime(startTimestamp / 1000, 'unixepoch', 'localtime'), 0, 5) as integer) = ?", 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, year.toLong())
    return CoroutinesRoom.createFlow(__db, false, arrayOf("header"), object : Callable<List<ModeOfTransport>> {
      public override fun call(): List<ModeOfTransport> {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _result: MutableList<ModeOfTransport> = ArrayList<ModeOfTransport>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: ModeOfTransport
            val _tmp: String?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(0)
            }
            _item = TrackTypeConverters.restoreBikeType(_tmp)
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

  override suspend fun queryByRemoteId(remoteId: String?): TrackIdOnly? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT id FROM header WHERE remoteAuthTrackId = ? LIMIT 1", 1)
    var _argIndex: Int = 1
    if (remoteId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, remoteId)
    }
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object : Callable<TrackIdOnly?> {
      public override fun call(): TrackIdOnly? {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _result: TrackIdOnly?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            _result = TrackIdOnly(_tmpId)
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

  override fun queryDistanceForMonth(
    year: Year,
    month: Month,
    bikeType: ModeOfTransport?,
  ): Flow<Int?> = if ((bikeType == null) || (bikeType == ModeOfTransport.UNKNOWN)) {
    queryDistanceForMonth(getDateOfMonth(year, month))
  } else {
    queryDistanceForMonthByBikeType(getDateOfMonth(year, month), bikeType)
  }

  public fun queryDistanceForMonthByBikeType(dateOfMonth: Long, bikeType: ModeOfTransport):
      Flow<Int?> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT SUM(distance) FROM header WHERE status = 1 AND datetime(startTimestamp / 1000, 'unixepoch', 'start of month', 'localtime') = datetime(? / 1000,'unixepoch','start of month', 'localtime') AND bikeType = ?", 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, dateOfMonth)
    _argIndex = 2
    val _tmp: String? = TrackTypeConverters.saveBikeType(bikeType)
    if (_tmp == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, _tmp)
    }
    return CoroutinesRoom.createFlow(__db, false, arrayOf("header"), object : Callable<Int?> {
      public override fun call(): Int? {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _result: Int?
          if (_cursor.moveToFirst()) {
            val _tmp_1: Int?
            if (_cursor.isNull(0)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getInt(0)
            }
            _result = _tmp_1
          } else {
            _result = null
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

  override fun queryDistanceForYear(year: Year, bikeType: ModeOfTransport?): Flow<Int?> =
      if ((bikeType == null) || (bikeType == ModeOfTransport.UNKNOWN)) {
    queryDistanceForYear(year.value)
  } else {
    queryDistanceForYearByBikeType(year.value, bikeType)
  }

  public fun queryDistanceForYearByBikeType(year: Int, bikeType: ModeOfTransport): Flow<Int?> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT SUM(distance) FROM header WHERE status = 1 AND cast(substr(datetime(startTimestamp / 1000, 'unixepoch', 'localtime'), 0, 5) as integer) = ? AND bikeType = ?", 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, year.toLong())
    _argIndex = 2
    val _tmp: String? = TrackTypeConverters.saveBikeType(bikeType)
    if (_tmp == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, _tmp)
    }
    return CoroutinesRoom.createFlow(__db, false, arrayOf("header"), object : Callable<Int?> {
      public override fun call(): Int? {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _result: Int?
          if (_cursor.moveToFirst()) {
            val _tmp_1: Int?
            if (_cursor.isNull(0)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getInt(0)
            }
            _result = _tmp_1
          } else {
            _result = null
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

  override suspend fun queryFeedback(headerId: Long): TrackFeedbackUpdate? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT id, name, description, feedback, imageUrls, bikeType FROM header WHERE id = ?", 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, headerId)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object : Callable<TrackFeedbackUpdate?> {
      public override fun call(): TrackFeedbackUpdate? {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfDescription: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "description")
          val _cursorIndexOfFeedback: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "feedback")
          val _cursorIndexOfImageUrls: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrls")
          val _cursorIndexOfBikeType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "bikeType")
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
            _tmpFeedback = userFeedbackTypeOf(_cursor.getString(_cursorIndexOfFeedback))
            val _tmpImageUrls: List<String>
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfImageUrls)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfImageUrls)
            }
            _tmpImageUrls = TrackTypeConverters.restoreStringList(_tmp)
            val _tmpBikeType: ModeOfTransport
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfBikeType)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfBikeType)
            }
            _tmpBikeType = TrackTypeConverters.restoreBikeType(_tmp_1)
            _result = TrackFeedbackUpdate(_tmpId,_tmpName,_tmpDescription,_tmpFeedback,_tmpImageUrls,_tmpBikeType)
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

  override suspend fun queryFingerprint(headerId: Long): TrackFingerprint? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM fingerprint WHERE headerId = ?", 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, headerId)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object : Callable<TrackFingerprint?> {
      public override fun call(): TrackFingerprint? {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _cursorIndexOfHeaderId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "headerId")
          val _cursorIndexOfDistance: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "distance")
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfOriginLat: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_lat")
          val _cursorIndexOfOriginLon: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_lon")
          val _cursorIndexOfDestinationLat: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_lat")
          val _cursorIndexOfDestinationLon: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_lon")
          val _cursorIndexOfSample01Lat: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sample01_lat")
          val _cursorIndexOfSample01Lon: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sample01_lon")
          val _cursorIndexOfSample02Lat: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sample02_lat")
          val _cursorIndexOfSample02Lon: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sample02_lon")
          val _cursorIndexOfSample03Lat: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sample03_lat")
          val _cursorIndexOfSample03Lon: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sample03_lon")
          val _cursorIndexOfSample04Lat: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sample04_lat")
          val _cursorIndexOfSample04Lon: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sample04_lon")
          val _cursorIndexOfSample05Lat: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sample05_lat")
          val _cursorIndexOfSample05Lon: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sample05_lon")
          val _cursorIndexOfSample06Lat: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sample06_lat")
          val _cursorIndexOfSample06Lon: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sample06_lon")
          val _cursorIndexOfSample07Lat: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sample07_lat")
          val _cursorIndexOfSample07Lon: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sample07_lon")
          val _cursorIndexOfSample08Lat: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sample08_lat")
          val _cursorIndexOfSample08Lon: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sample08_lon")
          val _result: TrackFingerprint?
          if (_cursor.moveToFirst()) {
            val _tmpHeaderId: Long
            _tmpHeaderId = _cursor.getLong(_cursorIndexOfHeaderId)
            val _tmpDistance: Double
            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance)
            val _tmpOrigin: SimpleLocation?
            if (_cursor.isNull(_cursorIndexOfOriginLat) && _cursor.isNull(_cursorIndexOfOriginLon)) {
              _tmpOrigin = null
            } else {
              val _tmpLatitude: Double
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfOriginLat)
              val _tmpLongitude: Double
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfOriginLon)
              _tmpOrigin = SimpleLocation(_tmpLatitude,_tmpLongitude)
            }
            val _tmpDestination: SimpleLocation?
            if (_cursor.isNull(_cursorIndexOfDestinationLat) && _cursor.isNull(_cursorIndexOfDestinationLon)) {
              _tmpDestination = null
            } else {
              val _tmpLatitude_1: Double
              _tmpLatitude_1 = _cursor.getDouble(_cursorIndexOfDestinationLat)
              val _tmpLongitude_1: Double
              _tmpLongitude_1 = _cursor.getDouble(_cursorIndexOfDestinationLon)
              _tmpDestination = SimpleLocation(_tmpLatitude_1,_tmpLongitude_1)
            }
            val _tmpSample01: SimpleLocation?
            if (_cursor.isNull(_cursorIndexOfSample01Lat) && _cursor.isNull(_cursorIndexOfSample01Lon)) {
              _tmpSample01 = null
            } else {
              val _tmpLatitude_2: Double
              _tmpLatitude_2 = _cursor.getDouble(_cursorIndexOfSample01Lat)
              val _tmpLongitude_2: Double
              _tmpLongitude_2 = _cursor.getDouble(_cursorIndexOfSample01Lon)
              _tmpSample01 = SimpleLocation(_tmpLatitude_2,_tmpLongitude_2)
            }
            val _tmpSample02: SimpleLocation?
            if (_cursor.isNull(_cursorIndexOfSample02Lat) && _cursor.isNull(_cursorIndexOfSample02Lon)) {
              _tmpSample02 = null
            } else {
              val _tmpLatitude_3: Double
              _tmpLatitude_3 = _cursor.getDouble(_cursorIndexOfSample02Lat)
              val _tmpLongitude_3: Double
              _tmpLongitude_3 = _cursor.getDouble(_cursorIndexOfSample02Lon)
              _tmpSample02 = SimpleLocation(_tmpLatitude_3,_tmpLongitude_3)
            }
            val _tmpSample03: SimpleLocation?
            if (_cursor.isNull(_cursorIndexOfSample03Lat) && _cursor.isNull(_cursorIndexOfSample03Lon)) {
              _tmpSample03 = null
            } else {
              val _tmpLatitude_4: Double
              _tmpLatitude_4 = _cursor.getDouble(_cursorIndexOfSample03Lat)
              val _tmpLongitude_4: Double
              _tmpLongitude_4 = _cursor.getDouble(_cursorIndexOfSample03Lon)
              _tmpSample03 = SimpleLocation(_tmpLatitude_4,_tmpLongitude_4)
            }
            val _tmpSample04: SimpleLocation?
            if (_cursor.isNull(_cursorIndexOfSample04Lat) && _cursor.isNull(_cursorIndexOfSample04Lon)) {
              _tmpSample04 = null
            } else {
              val _tmpLatitude_5: Double
              _tmpLatitude_5 = _cursor.getDouble(_cursorIndexOfSample04Lat)
              val _tmpLongitude_5: Double
              _tmpLongitude_5 = _cursor.getDouble(_cursorIndexOfSample04Lon)
              _tmpSample04 = SimpleLocation(_tmpLatitude_5,_tmpLongitude_5)
            }
            val _tmpSample05: SimpleLocation?
            if (_cursor.isNull(_cursorIndexOfSample05Lat) && _cursor.isNull(_cursorIndexOfSample05Lon)) {
              _tmpSample05 = null
            } else {
              val _tmpLatitude_6: Double
              _tmpLatitude_6 = _cursor.getDouble(_cursorIndexOfSample05Lat)
              val _tmpLongitude_6: Double
              _tmpLongitude_6 = _cursor.getDouble(_cursorIndexOfSample05Lon)
              _tmpSample05 = SimpleLocation(_tmpLatitude_6,_tmpLongitude_6)
            }
            val _tmpSample06: SimpleLocation?
            if (_cursor.isNull(_cursorIndexOfSample06Lat) && _cursor.isNull(_cursorIndexOfSample06Lon)) {
              _tmpSample06 = null
            } else {
              val _tmpLatitude_7: Double
              _tmpLatitude_7 = _cursor.getDouble(_cursorIndexOfSample06Lat)
              val _tmpLongitude_7: Double
              _tmpLongitude_7 = _cursor.getDouble(_cursorIndexOfSample06Lon)
              _tmpSample06 = SimpleLocation(_tmpLatitude_7,_tmpLongitude_7)
            }
            val _tmpSample07: SimpleLocation?
            if (_cursor.isNull(_cursorIndexOfSample07Lat) && _cursor.isNull(_cursorIndexOfSample07Lon)) {
              _tmpSample07 = null
            } else {
              val _tmpLatitude_8: Double
              _tmpLatitude_8 = _cursor.getDouble(_cursorIndexOfSample07Lat)
              val _tmpLongitude_8: Double
              _tmpLongitude_8 = _cursor.getDouble(_cursorIndexOfSample07Lon)
              _tmpSample07 = SimpleLocation(_tmpLatitude_8,_tmpLongitude_8)
            }
            val _tmpSample08: SimpleLocation?
            if (_cursor.isNull(_cursorIndexOfSample08Lat) && _cursor.isNull(_cursorIndexOfSample08Lon)) {
              _tmpSample08 = null
            } else {
              val _tmpLatitude_9: Double
              _tmpLatitude_9 = _cursor.getDouble(_cursorIndexOfSample08Lat)
              val _tmpLongitude_9: Double
              _tmpLongitude_9 = _cursor.getDouble(_cursorIndexOfSample08Lon)
              _tmpSample08 = SimpleLocation(_tmpLatitude_9,_tmpLongitude_9)
            }
            _result = TrackFingerprint(_tmpHeaderId,_tmpDistance,_tmpOrigin,_tmpDestination,_tmpSample01,_tmpSample02,_tmpSample03,_tmpSample04,_tmpSample05,_tmpSample06,_tmpSample07,_tmpSample08)
            _result.setId(_cursor.getLong(_cursorIndexOfId))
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

  override suspend fun loadRecordSuspend(headerId: Long): FullRecord? =
      super<TrackDao>.loadRecordSuspend(headerId)
}
