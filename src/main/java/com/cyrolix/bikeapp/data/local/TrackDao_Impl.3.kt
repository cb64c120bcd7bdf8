package com.cyrolix.bikeapp.data.local

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.cyrolix.bikeapp.api.backend.BoundingBox
import com.cyrolix.bikeapp.api.backend.GamePoint
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.enums.TrackLabel
import com.cyrolix.bikeapp.data.model.track.MapMatchedGeojson
import com.cyrolix.bikeapp.data.model.track.MapMatchedHeader
import com.cyrolix.bikeapp.data.model.track.TrackHeader
import com.cyrolix.bikeapp.data.model.track.TrackLocation
import com.cyrolix.bikeapp.data.model.track.TrackNavigation
import com.cyrolix.bikeapp.pojos.FullRecord
import com.cyrolix.bikeapp.pojos.UserFeedbackType
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.Json

@Suppress(
  "RemoveExplicitTypeArguments",
  "UNCHECKED_CAST",
)
/**
 * Room-backed implementation of TrackDao. Every query takes a pooled RoomSQLiteQuery and gives it
 * back in a finally block, so a statement is never left out of the pool, even when reading a row
 * throws.
 */
public class TrackDao_Impl(
  @JvmField public val __db: RoomDatabase,
) : TrackDao {
  /**
   * Loads the header row with the given id. If no row matches, it returns null instead of
   * throwing.
   */
  public suspend fun loadHeaderSuspend(headerId: Long): TrackHeader? {
    val _sql: String = "SELECT * FROM header WHERE id = ?"
    // The second argument is the number of bind arguments and must match the count of '?'
    // placeholders in _sql, here 1.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    // Bind indices are 1-based, following SQLite, so the first placeholder is index 1.
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, headerId)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // Runs the read outside a transaction (the false argument). The CancellationSignal ties the
    // running query to the calling coroutine, so cancelling the coroutine can stop the query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<TrackHeader?> {
      public override fun call(): TrackHeader? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column positions are looked up by name once, before any row is read, so the column
          // order that SELECT * returns does not matter. If the table lacks a named column,
          // getColumnIndexOrThrow throws IllegalArgumentException.
          val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _columnIndexOfOrigin: Int = getColumnIndexOrThrow(_cursor, "origin")
          val _columnIndexOfDestination: Int = getColumnIndexOrThrow(_cursor, "destination")
          val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
          val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_cursor, "distance")
          val _columnIndexOfStartTimestamp: Int = getColumnIndexOrThrow(_cursor, "startTimestamp")
          val _columnIndexOfEndTimestamp: Int = getColumnIndexOrThrow(_cursor, "endTimestamp")
          val _columnIndexOfRemoteAnonTrackId: Int = getColumnIndexOrThrow(_cursor,
              "remoteAnonTrackId")
          val _columnIndexOfRemoteAuthTrackId: Int = getColumnIndexOrThrow(_cursor,
              "remoteAuthTrackId")
          val _columnIndexOfTrackHash: Int = getColumnIndexOrThrow(_cursor, "trackHash")
          val _columnIndexOfCompetitions: Int = getColumnIndexOrThrow(_cursor, "competitions")
          val _columnIndexOfGamePoints: Int = getColumnIndexOrThrow(_cursor, "gamePoints")
          val _columnIndexOfFunFacts: Int = getColumnIndexOrThrow(_cursor, "funFacts")
          val _columnIndexOfElevationProfile: Int = getColumnIndexOrThrow(_cursor,
              "elevationProfile")
          val _columnIndexOfTrackLabel: Int = getColumnIndexOrThrow(_cursor, "trackLabel")
          val _columnIndexOfAverageSpeed: Int = getColumnIndexOrThrow(_cursor, "averageSpeed")
          val _columnIndexOfMaxSpeed: Int = getColumnIndexOrThrow(_cursor, "maxSpeed")
          val _columnIndexOfElevationGain: Int = getColumnIndexOrThrow(_cursor, "elevationGain")
          val _columnIndexOfBikeType: Int = getColumnIndexOrThrow(_cursor, "bikeType")
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
          val _columnIndexOfFeedback: Int = getColumnIndexOrThrow(_cursor, "feedback")
          val _columnIndexOfStaticImageUrl: Int = getColumnIndexOrThrow(_cursor, "staticImageUrl")
          val _columnIndexOfImageUrls: Int = getColumnIndexOrThrow(_cursor, "imageUrls")
          val _columnIndexOfProcessing: Int = getColumnIndexOrThrow(_cursor, "processing")
          val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
          val _columnIndexOfGeojson: Int = getColumnIndexOrThrow(_cursor, "geojson")
          val _columnIndexOfBoundingBox: Int = getColumnIndexOrThrow(_cursor, "boundingBox")
          val _columnIndexOfElevations: Int = getColumnIndexOrThrow(_cursor, "elevations")
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _result: TrackHeader?
          if (_cursor.moveToFirst()) {
            val _tmpStatus: Int
            // Non-null primitive columns are read directly with no isNull check.
            _tmpStatus = _cursor.getInt(_columnIndexOfStatus)
            val _tmpOrigin: String?
            if (_cursor.isNull(_columnIndexOfOrigin)) {
              _tmpOrigin = null
            } else {
              _tmpOrigin = _cursor.getString(_columnIndexOfOrigin)
            }
            val _tmpDestination: String?
            if (_cursor.isNull(_columnIndexOfDestination)) {
              _tmpDestination = null
            } else {
              _tmpDestination = _cursor.getString(_columnIndexOfDestination)
            }
            val _tmpDuration: Long
            _tmpDuration = _cursor.getLong(_columnIndexOfDuration)
            val _tmpDistance: Double
            _tmpDistance = _cursor.getDouble(_columnIndexOfDistance)
            val _tmpStartTimestamp: Long
            _tmpStartTimestamp = _cursor.getLong(_columnIndexOfStartTimestamp)
            val _tmpEndTimestamp: Long
            _tmpEndTimestamp = _cursor.getLong(_columnIndexOfEndTimestamp)
            val _tmpRemoteAnonTrackId: String?
            if (_cursor.isNull(_columnIndexOfRemoteAnonTrackId)) {
              _tmpRemoteAnonTrackId = null
            } else {
              _tmpRemoteAnonTrackId = _cursor.getString(_columnIndexOfRemoteAnonTrackId)
            }
            val _tmpRemoteAuthTrackId: String?
            if (_cursor.isNull(_columnIndexOfRemoteAuthTrackId)) {
              _tmpRemoteAuthTrackId = null
            } else {
              _tmpRemoteAuthTrackId = _cursor.getString(_columnIndexOfRemoteAuthTrackId)
            }
            val _tmpTrackHash: Int
            _tmpTrackHash = _cursor.getInt(_columnIndexOfTrackHash)
            val _tmp: String?
            if (_cursor.isNull(_columnIndexOfCompetitions)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_columnIndexOfCompetitions)
            }
            val _tmpCompetitions: Set<String>?
            _tmpCompetitions = TrackTypeConverters.restoreStringSet(_tmp)
            val _tmpGamePoints: List<GamePoint>
            val _tmp_1: String?
            if (_cursor.isNull(_columnIndexOfGamePoints)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_columnIndexOfGamePoints)
            }
            _tmpGamePoints = TrackTypeConverters.restoreGamePointList(_tmp_1)
            val _tmp_2: String?
            if (_cursor.isNull(_columnIndexOfFunFacts)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_columnIndexOfFunFacts)
            }
            val _tmp_3: String? = _tmp_2
            // A NULL funFacts column gives a null list without calling the parser. Malformed JSON
            // makes Json.decodeFromString throw a SerializationException, which aborts the whole
            // load instead of yielding a partial header.
            val _tmpFunFacts = if (_tmp_3 == null) null else Json.decodeFromString(TrackTypeConverters.funFactListSerializer, _tmp_3)
            val _tmp_4: String?
            if (_cursor.isNull(_columnIndexOfElevationProfile)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_columnIndexOfElevationProfile)
            }
            val _tmp_5: String? = _tmp_4
            val _tmpElevationProfile = if (_tmp_5 == null) null else Json.decodeFromString(TrackTypeConverters.elevationProfileSerializer, _tmp_5)
            val _tmpTrackLabel: TrackLabel
            val _tmp_6: String?
            if (_cursor.isNull(_columnIndexOfTrackLabel)) {
              _tmp_6 = null
            } else {
              _tmp_6 = _cursor.getString(_columnIndexOfTrackLabel)
            }
            _tmpTrackLabel = TrackTypeConverters.restoreTrackLabel(_tmp_6)
            // Optional numbers are null-checked first, so a missing speed stays null instead of
            // turning into a real 0.
            val _tmpAverageSpeed: Float?
            if (_cursor.isNull(_columnIndexOfAverageSpeed)) {
              _tmpAverageSpeed = null
            } else {
              _tmpAverageSpeed = _cursor.getFloat(_columnIndexOfAverageSpeed)
            }
            val _tmpMaxSpeed: Float?
            if (_cursor.isNull(_columnIndexOfMaxSpeed)) {
              _tmpMaxSpeed = null
            } else {
              _tmpMaxSpeed = _cursor.getFloat(_columnIndexOfMaxSpeed)
            }
            val _tmpElevationGain: Int?
            if (_cursor.isNull(_columnIndexOfElevationGain)) {
              _tmpElevationGain = null
            } else {
              _tmpElevationGain = _cursor.getInt(_columnIndexOfElevationGain)
            }
            val _tmpBikeType: ModeOfTransport
            val _tmp_7: String?
            if (_cursor.isNull(_columnIndexOfBikeType)) {
              _tmp_7 = null
            } else {
              _tmp_7 = _cursor.getString(_columnIndexOfBikeType)
            }
            _tmpBikeType = TrackTypeConverters.restoreBikeType(_tmp_7)
            val _tmpName: String?
            if (_cursor.isNull(_columnIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_columnIndexOfName)
            }
            val _tmpDescription: String?
            if (_cursor.isNull(_columnIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _cursor.getString(_columnIndexOfDescription)
            }
            val _tmpFeedback: UserFeedbackType
            val _tmp_8: String
            // Unlike the nullable columns, feedback is read with no isNull check. The stored
            // string goes unchanged to __UserFeedbackType_stringToObject, so the column is
            // expected to always hold a value.
            _tmp_8 = _cursor.getString(_columnIndexOfFeedback)
            _tmpFeedback = this@TrackDao_Impl.__UserFeedbackType_stringToObject(_tmp_8)
            val _tmpStaticImageUrl: String?
            if (_cursor.isNull(_columnIndexOfStaticImageUrl)) {
              _tmpStaticImageUrl = null
            } else {
              _tmpStaticImageUrl = _cursor.getString(_columnIndexOfStaticImageUrl)
            }
            val _tmpImageUrls: List<String>
            val _tmp_9: String?
            if (_cursor.isNull(_columnIndexOfImageUrls)) {
              _tmp_9 = null
            } else {
              _tmp_9 = _cursor.getString(_columnIndexOfImageUrls)
            }
            _tmpImageUrls = TrackTypeConverters.restoreStringList(_tmp_9)
            val _tmpProcessing: Boolean
            val _tmp_10: Int
            _tmp_10 = _cursor.getInt(_columnIndexOfProcessing)
            // Booleans are stored as INTEGER. Any non-zero value reads as true, so 1 and 2 both
            // give true and only 0 gives false.
            _tmpProcessing = _tmp_10 != 0
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_columnIndexOfUpdatedAt)
            val _tmpGeojson: MapMatchedGeojson?
            val _tmp_11: ByteArray?
            if (_cursor.isNull(_columnIndexOfGeojson)) {
              _tmp_11 = null
            } else {
              // geojson is stored as a BLOB, not text, so it is read with getBlob and the raw
              // bytes go to loadMapMatchedData.
              _tmp_11 = _cursor.getBlob(_columnIndexOfGeojson)
            }
            _tmpGeojson = TrackTypeConverters.loadMapMatchedData(_tmp_11)
            val _tmpBoundingBox: BoundingBox?
            val _tmp_12: String?
            if (_cursor.isNull(_columnIndexOfBoundingBox)) {
              _tmp_12 = null
            } else {
              _tmp_12 = _cursor.getString(_columnIndexOfBoundingBox)
            }
            _tmpBoundingBox = TrackTypeConverters.loadBoundingBox(_tmp_12)
            val _tmpElevations: String?
            if (_cursor.isNull(_columnIndexOfElevations)) {
              _tmpElevations = null
            } else {
              _tmpElevations = _cursor.getString(_columnIndexOfElevations)
            }
            // The arguments are positional and must follow TrackHeader's constructor parameter
            // order exactly. Swapping two values of the same type, such as startTimestamp and
            // endTimestamp or the two remote track ids, would still compile but store the wrong
            // data.
            _result = TrackHeader(_tmpStatus,_tmpOrigin,_tmpDestination,_tmpDuration,_tmpDistance,_tmpStartTimestamp,_tmpEndTimestamp,_tmpRemoteAnonTrackId,_tmpRemoteAuthTrackId,_tmpTrackHash,_tmpCompetitions,_tmpGamePoints,_tmpFunFacts,_tmpElevationProfile,_tmpTrackLabel,_tmpAverageSpeed,_tmpMaxSpeed,_tmpElevationGain,_tmpBikeType,_tmpName,_tmpDescription,_tmpFeedback,_tmpStaticImageUrl,_tmpImageUrls,_tmpProcessing,_tmpUpdatedAt,_tmpGeojson,_tmpBoundingBox,_tmpElevations)
            // id is not a constructor parameter, so it is assigned after construction. Leaving
            // this line out would give a header with the default id instead of the row's key.
            _result.id = _cursor.getLong(_columnIndexOfId)
          } else {
            _result = null
          }
          // Returning from inside the try still runs the finally block, so the cursor is closed
          // and the statement released before the caller gets the header.
          return _result
        } finally {
          _cursor.close()
          // release() returns the statement to Room's pool for reuse, so it must come last and
          // _statement must not be touched after it. The cursor is closed first because it was
          // produced from this statement.
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns every location of one header. If there are none, it returns an empty list, never null.
   */
  public override suspend fun loadLocations(headerId: Long): List<TrackLocation> {
    // ORDER BY id ASC returns the points in row-id order. Callers rely on this ordering, not on
    // timestamp.
    val _sql: String = "SELECT * FROM location WHERE headerId = ? ORDER BY id ASC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, headerId)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<TrackLocation>> {
      public override fun call(): List<TrackLocation> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _columnIndexOfHeaderId: Int = getColumnIndexOrThrow(_cursor, "headerId")
          val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_cursor, "latitude")
          val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_cursor, "longitude")
          val _columnIndexOfQuality: Int = getColumnIndexOrThrow(_cursor, "quality")
          val _columnIndexOfSegment: Int = getColumnIndexOrThrow(_cursor, "segment")
          val _columnIndexOfElevation: Int = getColumnIndexOrThrow(_cursor, "elevation")
          val _columnIndexOfSpeed: Int = getColumnIndexOrThrow(_cursor, "speed")
          val _columnIndexOfBearing: Int = getColumnIndexOrThrow(_cursor, "bearing")
          val _columnIndexOfAccuracy: Int = getColumnIndexOrThrow(_cursor, "accuracy")
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          // The list is pre-sized to the cursor's row count, so adding rows never forces it to
          // grow.
          val _result: MutableList<TrackLocation> = ArrayList<TrackLocation>(_cursor.getCount())
          // The cursor starts before the first row, so moveToNext visits every row, and with zero
          // rows the loop body never runs.
          while (_cursor.moveToNext()) {
            val _item: TrackLocation
            val _tmpHeaderId: Long
            _tmpHeaderId = _cursor.getLong(_columnIndexOfHeaderId)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_columnIndexOfTimestamp)
            val _tmpLatitude: Double
            _tmpLatitude = _cursor.getDouble(_columnIndexOfLatitude)
            val _tmpLongitude: Double
            _tmpLongitude = _cursor.getDouble(_columnIndexOfLongitude)
            val _tmpQuality: Int
            _tmpQuality = _cursor.getInt(_columnIndexOfQuality)
            val _tmpSegment: Int
            _tmpSegment = _cursor.getInt(_columnIndexOfSegment)
            // elevation, speed, bearing and accuracy may be absent for a fix. They are kept as
            // null so that a missing reading differs from a measured zero.
            val _tmpElevation: Int?
            if (_cursor.isNull(_columnIndexOfElevation)) {
              _tmpElevation = null
            } else {
              _tmpElevation = _cursor.getInt(_columnIndexOfElevation)
            }
            val _tmpSpeed: Float?
            if (_cursor.isNull(_columnIndexOfSpeed)) {
              _tmpSpeed = null
            } else {
              _tmpSpeed = _cursor.getFloat(_columnIndexOfSpeed)
            }
            val _tmpBearing: Float?
            if (_cursor.isNull(_columnIndexOfBearing)) {
              _tmpBearing = null
            } else {
              _tmpBearing = _cursor.getFloat(_columnIndexOfBearing)
            }
            val _tmpAccuracy: Float?
            if (_cursor.isNull(_columnIndexOfAccuracy)) {
              _tmpAccuracy = null
            } else {
              _tmpAccuracy = _cursor.getFloat(_columnIndexOfAccuracy)
            }
            _item = TrackLocation(_tmpHeaderId,_tmpTimestamp,_tmpLatitude,_tmpLongitude,_tmpQuality,_tmpSegment,_tmpElevation,_tmpSpeed,_tmpBearing,_tmpAccuracy)
            _item.id = _cursor.getLong(_columnIndexOfId)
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
   * Loads the map-matched data for a header, or returns null when none exists. If several rows
   * share the headerId, only the first is used.
   */
  public override suspend fun loadMapMatched(headerId: Long): MapMatchedHeader? {
    val _sql: String = "SELECT * FROM matched WHERE headerId = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, headerId)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<MapMatchedHeader?> {
      public override fun call(): MapMatchedHeader? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _columnIndexOfHeaderId: Int = getColumnIndexOrThrow(_cursor, "headerId")
          val _columnIndexOfGeojson: Int = getColumnIndexOrThrow(_cursor, "geojson")
          val _columnIndexOfSurface: Int = getColumnIndexOrThrow(_cursor, "surface")
          val _columnIndexOfStress: Int = getColumnIndexOrThrow(_cursor, "stress")
          val _columnIndexOfDistanceInMeters: Int = getColumnIndexOrThrow(_cursor, "distanceInMeters")
          val _columnIndexOfBoundingBox: Int = getColumnIndexOrThrow(_cursor, "boundingBox")
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _result: MapMatchedHeader?
          if (_cursor.moveToFirst()) {
            val _tmpHeaderId: Long
            _tmpHeaderId = _cursor.getLong(_columnIndexOfHeaderId)
            val _tmpGeojson: MapMatchedGeojson?
            val _tmp: ByteArray?
            if (_cursor.isNull(_columnIndexOfGeojson)) {
              _tmp = null
            } else {
              _tmp = _cursor.getBlob(_columnIndexOfGeojson)
            }
            _tmpGeojson = TrackTypeConverters.loadMapMatchedData(_tmp)
            val _tmp_1: String?
            if (_cursor.isNull(_columnIndexOfSurface)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_columnIndexOfSurface)
            }
            val _tmp_2: String? = _tmp_1
            // surface is optional: a NULL column gives null, and otherwise the JSON is decoded
            // with surfaceMapSerializer.
            val _tmpSurface = if (_tmp_2 == null) null else Json.decodeFromString(TrackTypeConverters.surfaceMapSerializer, _tmp_2)
            val _tmp_3: String
            // stress, unlike surface, is always read and decoded with no null check, so the column
            // is expected to hold JSON in every row.
            _tmp_3 = _cursor.getString(_columnIndexOfStress)
            val _tmpStress = Json.decodeFromString(TrackTypeConverters.stressMapSerializer, _tmp_3)
            val _tmpDistanceInMeters: Int?
            if (_cursor.isNull(_columnIndexOfDistanceInMeters)) {
              _tmpDistanceInMeters = null
            } else {
              _tmpDistanceInMeters = _cursor.getInt(_columnIndexOfDistanceInMeters)
            }
            val _tmpBoundingBox: BoundingBox?
            val _tmp_4: String?
            if (_cursor.isNull(_columnIndexOfBoundingBox)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_columnIndexOfBoundingBox)
            }
            _tmpBoundingBox = TrackTypeConverters.loadBoundingBox(_tmp_4)
            _result = MapMatchedHeader(_tmpHeaderId,_tmpGeojson,_tmpSurface,_tmpStress,_tmpDistanceInMeters,_tmpBoundingBox)
            _result.id = _cursor.getLong(_columnIndexOfId)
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
   * Returns the navigation entries of one header, oldest first. If there are none, it returns an
   * empty list.
   */
  public override suspend fun loadNavigationHistory(headerId: Long): List<TrackNavigation> {
    // Ordered by timestamp, not by id, so entries come back in time order even when they were
    // inserted out of order.
    val _sql: String = "SELECT * FROM navigation WHERE headerId = ? ORDER BY timestamp ASC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, headerId)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<TrackNavigation>> {
      public override fun call(): List<TrackNavigation> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _columnIndexOfHeaderId: Int = getColumnIndexOrThrow(_cursor, "headerId")
          val _columnIndexOfResponseId: Int = getColumnIndexOrThrow(_cursor, "responseId")
          val _columnIndexOfPlanId: Int = getColumnIndexOrThrow(_cursor, "planId")
          val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _result: MutableList<TrackNavigation> = ArrayList<TrackNavigation>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: TrackNavigation
            val _tmpHeaderId: Long
            _tmpHeaderId = _cursor.getLong(_columnIndexOfHeaderId)
            val _tmpResponseId: String?
            if (_cursor.isNull(_columnIndexOfResponseId)) {
              _tmpResponseId = null
            } else {
              _tmpResponseId = _cursor.getString(_columnIndexOfResponseId)
            }
            // planId is optional. A NULL column stays null instead of reading as 0.
            val _tmpPlanId: Int?
            if (_cursor.isNull(_columnIndexOfPlanId)) {
              _tmpPlanId = null
            } else {
              _tmpPlanId = _cursor.getInt(_columnIndexOfPlanId)
            }
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_columnIndexOfTimestamp)
            _item = TrackNavigation(_tmpHeaderId,_tmpResponseId,_tmpPlanId,_tmpTimestamp)
            _item.id = _cursor.getLong(_columnIndexOfId)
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

  // Delegates to the default implementation declared in TrackDao.
  public override fun loadRecord(headerId: Long): Flow<FullRecord> = super.loadRecord(headerId)
}
