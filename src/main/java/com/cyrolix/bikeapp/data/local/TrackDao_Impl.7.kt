package com.cyrolix.bikeapp.data.local

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.room.util.StringUtil
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.data.model.track.TrackGeoJson
import com.cyrolix.bikeapp.data.model.track.TrackLocation
import com.cyrolix.bikeapp.data.model.track.TrackNavigation
import com.cyrolix.bikeapp.pojos.FullRecord
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

public class TrackDao_Impl(
  __db: RoomDatabase,
) : TrackDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfTrackLocation: EntityInsertionAdapter<TrackLocation>

  private val __insertionAdapterOfTrackNavigation: EntityInsertionAdapter<TrackNavigation>

  private val __insertionAdapterOfTrackGeoJson: EntityInsertionAdapter<TrackGeoJson>

  private val __updateAdapterOfTrackRemoteIdsOnlyAsTrackHeader:
      EntityDeletionOrUpdateAdapter<TrackRemoteIdsOnly>

  private val __updateAdapterOfTrackDestinationOnlyAsTrackHeader:
      EntityDeletionOrUpdateAdapter<TrackDestinationOnly>

  private val __updateAdapterOfTrackFeedbackUpdateAsTrackHeader:
      EntityDeletionOrUpdateAdapter<TrackFeedbackUpdate>

  private val __updateAdapterOfTrackStatusOnlyAsTrackHeader:
      EntityDeletionOrUpdateAdapter<TrackStatusOnly>

  private val __updateAdapterOfTrackCompetitionsOnlyAsTrackHeader:
      EntityDeletionOrUpdateAdapter<TrackCompetitionsOnly>

  private val __updateAdapterOfTrackPostTripAsTrackHeader:
      EntityDeletionOrUpdateAdapter<TrackPostTrip>

  init {
    this.__db = __db
    this.__insertionAdapterOfTrackLocation = object : EntityInsertionAdapter<TrackLocation>(__db) {
      // INSERT OR REPLACE removes any existing row that conflicts on a unique key and writes the
      // new one, so a re-insert overwrites rather than fails. Bind indexes must follow the column
      // order of this statement.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `location` (`headerId`,`timestamp`,`speed`,`altitude`,`latitude`,`longitude`,`pointType`,`accuracy`,`bearing`,`accelX`,`accelY`,`accelZ`,`gpsSensorAgreement`,`gpsToSensorRatio`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: TrackLocation) {
        statement.bindLong(1, entity.headerId)
        statement.bindLong(2, entity.timestamp)
        statement.bindDouble(3, entity.speed.toDouble())
        statement.bindDouble(4, entity.altitude)
        statement.bindDouble(5, entity.latitude)
        statement.bindDouble(6, entity.longitude)
        // Nullable fields become SQL NULL; the non-null Float and Int fields are widened to the
        // Double and Long the binder takes.
        if (entity.pointType == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, entity.pointType.toLong())
        }
        if (entity.accuracy == null) {
          statement.bindNull(8)
        } else {
          statement.bindDouble(8, entity.accuracy.toDouble())
        }
        if (entity.bearing == null) {
          statement.bindNull(9)
        } else {
          statement.bindDouble(9, entity.bearing.toDouble())
        }
        if (entity.accelX == null) {
          statement.bindNull(10)
        } else {
          statement.bindDouble(10, entity.accelX.toDouble())
        }
        if (entity.accelY == null) {
          statement.bindNull(11)
        } else {
          statement.bindDouble(11, entity.accelY.toDouble())
        }
        if (entity.accelZ == null) {
          statement.bindNull(12)
        } else {
          statement.bindDouble(12, entity.accelZ.toDouble())
        }
        if (entity.gpsSensorAgreement == null) {
          statement.bindNull(13)
        } else {
          statement.bindDouble(13, entity.gpsSensorAgreement.toDouble())
        }
        if (entity.gpsToSensorRatio == null) {
          statement.bindNull(14)
        } else {
          statement.bindDouble(14, entity.gpsToSensorRatio.toDouble())
        }
      }
    }
    this.__insertionAdapterOfTrackNavigation = object :
        EntityInsertionAdapter<TrackNavigation>(__db) {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `navigation` (`headerId`,`distance`,`duration`) VALUES (?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: TrackNavigation) {
        statement.bindLong(1, entity.headerId)
        statement.bindDouble(2, entity.distance)
        statement.bindDouble(3, entity.duration)
      }
    }
    this.__insertionAdapterOfTrackGeoJson = object :
        EntityInsertionAdapter<TrackGeoJson>(__db) {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `geojson` (`headerId`,`json`) VALUES (?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: TrackGeoJson) {
        statement.bindLong(1, entity.headerId)
        statement.bindString(2, entity.json)
      }
    }
    this.__updateAdapterOfTrackRemoteIdsOnlyAsTrackHeader = object :
        EntityDeletionOrUpdateAdapter<TrackRemoteIdsOnly>(__db) {
      // The id is bound twice, as the SET value and as the WHERE key, so it is rewritten with its
      // own value. Header columns not listed keep their values, and an id with no matching row
      // changes nothing.
      protected override fun createQuery(): String = "UPDATE OR ABORT `header` SET `id` = ?,`remoteAuthTrackId` = ?,`remoteAnonTrackId` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: TrackRemoteIdsOnly) {
        statement.bindLong(1, entity.headerId)
        if (entity.remoteAuthTrackId == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.remoteAuthTrackId)
        }
        if (entity.remoteAnonTrackId == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.remoteAnonTrackId)
        }
        statement.bindLong(4, entity.headerId)
      }
    }
    this.__updateAdapterOfTrackDestinationOnlyAsTrackHeader = object :
        EntityDeletionOrUpdateAdapter<TrackDestinationOnly>(__db) {
      protected override fun createQuery(): String = "UPDATE OR ABORT `header` SET `id` = ?,`destinationId` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: TrackDestinationOnly) {
        statement.bindLong(1, entity.headerId)
        statement.bindLong(2, entity.destinationId)
        statement.bindLong(3, entity.headerId)
      }
    }
    this.__updateAdapterOfTrackFeedbackUpdateAsTrackHeader = object :
        EntityDeletionOrUpdateAdapter<TrackFeedbackUpdate>(__db) {
      protected override fun createQuery(): String = "UPDATE OR ABORT `header` SET `id` = ?,`feedbackId` = ?,`feedbackRoadType` = ?,`gpsRating` = ?,`locationrecognitionRating` = ?,`pointOfInterestRating` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: TrackFeedbackUpdate) {
        statement.bindLong(1, entity.headerId)
        // cloudId is written to the feedbackId column.
        if (entity.cloudId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, entity.cloudId)
        }
        statement.bindLong(3, entity.feedbackRoadType.toLong())
        statement.bindLong(4, entity.gpsRating.toLong())
        statement.bindLong(5, entity.locationrecognitionRating.toLong())
        statement.bindLong(6, entity.pointOfInterestRating.toLong())
        statement.bindLong(7, entity.headerId)
      }
    }
    this.__updateAdapterOfTrackStatusOnlyAsTrackHeader = object :
        EntityDeletionOrUpdateAdapter<TrackStatusOnly>(__db) {
      protected override fun createQuery(): String = "UPDATE OR ABORT `header` SET `id` = ?,`status` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: TrackStatusOnly) {
        statement.bindLong(1, entity.headerId)
        statement.bindLong(2, entity.status.toLong())
        statement.bindLong(3, entity.headerId)
      }
    }
    this.__updateAdapterOfTrackCompetitionsOnlyAsTrackHeader = object :
        EntityDeletionOrUpdateAdapter<TrackCompetitionsOnly>(__db) {
      protected override fun createQuery(): String = "UPDATE OR ABORT `header` SET `id` = ?,`competitionIds` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: TrackCompetitionsOnly) {
        statement.bindLong(1, entity.headerId)
        // When the converter returns null, the column is set to NULL.
        val _tmp: String? = TrackTypeConverters.fromCompetitionsToJson(entity.competitionIds)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
        statement.bindLong(3, entity.headerId)
      }
    }
    this.__updateAdapterOfTrackPostTripAsTrackHeader = object :
        EntityDeletionOrUpdateAdapter<TrackPostTrip>(__db) {
      protected override fun createQuery(): String = "UPDATE OR ABORT `header` SET `id` = ?,`startAddress` = ?,`endAddress` = ?,`distance` = ?,`cyclingDistance` = ?,`bikeType` = ?,`duration` = ?,`averageSpeed` = ?,`cyclingDuration` = ?,`cyclingAverageSpeed` = ?,`maxSpeed` = ?,`maxAltitude` = ?,`elevationUpMeter` = ?,`averageWatts` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: TrackPostTrip) {
        statement.bindLong(1, entity.headerId)
        if (entity.startAddress == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.startAddress)
        }
        if (entity.endAddress == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.endAddress)
        }
        statement.bindDouble(4, entity.distance)
        statement.bindDouble(5, entity.cyclingDistance)
        // modeOfTransport is stored in the bikeType column.
        statement.bindLong(6, entity.modeOfTransport.toLong())
        statement.bindDouble(7, entity.duration)
        statement.bindDouble(8, entity.averageSpeed.toDouble())
        statement.bindDouble(9, entity.cyclingDuration)
        statement.bindDouble(10, entity.cyclingAverageSpeed.toDouble())
        statement.bindDouble(11, entity.maxSpeed.toDouble())
        statement.bindDouble(12, entity.maxAltitude.toDouble())
        statement.bindDouble(13, entity.elevationUpMeter.toDouble())
        if (entity.averageWatts == null) {
          statement.bindNull(14)
        } else {
          statement.bindDouble(14, entity.averageWatts.toDouble())
        }
        statement.bindLong(15, entity.headerId)
      }
    }
  }

  public override suspend fun queryTrackIdExists(headerId: Long): Boolean? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("""
        |SELECT EXISTS (SELECT id FROM header WHERE id = ?)
        """.trimMargin(), 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, headerId)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable<Boolean?> {
      val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
      try {
        val _result: Boolean?
        if (_cursor.moveToFirst()) {
          val _tmp: Int?
          if (_cursor.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _cursor.getInt(0)
          }
          _result = _tmp?.let { tmp ->
            tmp != 0
          }
        } else {
          _result = null
        }
        return@Callable _result
      } finally {
        _cursor.close()
        // The pooled query goes back to RoomSQLiteQuery's pool here, so it must not be touched
        // after the cursor is closed.
        _statement.release()
      }
    })
  }

  public override suspend fun recordsNotEmpty(): Boolean? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("""
        |SELECT EXISTS (SELECT 1 FROM header WHERE status = 1 OR status = 0 LIMIT 1)
        """.trimMargin(), 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable<Boolean?> {
      val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
      try {
        val _result: Boolean?
        if (_cursor.moveToFirst()) {
          val _tmp: Int?
          if (_cursor.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _cursor.getInt(0)
          }
          _result = _tmp?.let { tmp ->
            tmp != 0
          }
        } else {
          _result = null
        }
        return@Callable _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    })
  }

  public override suspend fun recoverInvalidTracks(): List<Long?> {
    // COUNT(location.headerId) skips the NULLs that the LEFT JOIN produces, so a header with no
    // locations counts 0. Only status-0 headers with at least 11 location rows are returned;
    // exactly 10 is not enough.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("""
        |SELECT header.id FROM header LEFT JOIN location ON header.id = location.headerId GROUP BY header.id HAVING COUNT(location.headerId) > 10 AND status = 0
        """.trimMargin(), 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable<List<Long?>> {
      val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
      try {
        // The list is pre-sized from the cursor count, and a NULL id is kept as a null entry
        // instead of being skipped.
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
        return@Callable _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    })
  }

  /**
   * Deleting and re-inserting inside one transaction means a failed insert rolls the delete back
   * too, and readers never see the track with its old rows gone but the new ones not yet written.
   */
  public override suspend fun update(record: FullRecord): Unit = __db.withTransaction {
    deleteByHeader(TrackIdOnly(headerId = record.headerId))
    insert(record)
  }
  /**
   * The true flag runs the block on Room's transaction path; the explicit begin and end calls nest
   * inside it.
   */
  public override suspend fun updateRemoteIds(remoteIds: Array<TrackRemoteIdsOnly>): Unit = CoroutinesRoom.execute(__db, true,
      Callable<Unit> {
    __db.beginTransaction()
    try {
      // All ids are written in one transaction, so a failure on any of them rolls back the whole
      // batch.
      __updateAdapterOfTrackRemoteIdsOnlyAsTrackHeader.handleMultiple(remoteIds)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  public override fun updateDestination(destination: TrackDestinationOnly) {
    // This is a blocking call, and Room rejects it when made from inside a suspending
    // withTransaction block.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfTrackDestinationOnlyAsTrackHeader.handle(destination)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override suspend fun updateFeedback(feedback: TrackFeedbackUpdate): Unit = CoroutinesRoom.execute(__db, true, Callable<Unit> {
    __db.beginTransaction()
    try {
      __updateAdapterOfTrackFeedbackUpdateAsTrackHeader.handle(feedback)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  public override suspend fun updateStatus(status: TrackStatusOnly): Unit = CoroutinesRoom.execute(__db, true, Callable<Unit> {
    __db.beginTransaction()
    try {
      __updateAdapterOfTrackStatusOnlyAsTrackHeader.handle(status)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  public override suspend fun updateCompetitions(status: TrackCompetitionsOnly): Unit = CoroutinesRoom.execute(__db, true, Callable<Unit> {
    __db.beginTransaction()
    try {
      __updateAdapterOfTrackCompetitionsOnlyAsTrackHeader.handle(status)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  public override suspend fun updatePostTrip(update: TrackPostTrip): Unit = CoroutinesRoom.execute(__db, true, Callable<Unit> {
    __db.beginTransaction()
    try {
      __updateAdapterOfTrackPostTripAsTrackHeader.handle(update)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  public override suspend fun updateQuality(headerId: Long, quality: Int, timestamps: List<Long>): Unit = CoroutinesRoom.execute(__db, true, Callable<Unit> {
    // One placeholder per timestamp in the IN clause
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE location SET quality = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" WHERE headerId = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND timestamp IN (")
    // An empty timestamps list gives "IN ()", which SQLite accepts and which matches no row, so
    // nothing is updated.
    StringUtil.appendPlaceholders(_stringBuilder, timestamps.size)
    val _sql: String = _stringBuilder.append(")").toString()
    val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
    _stmt.bindLong(1, quality.toLong())
    _stmt.bindLong(2, headerId)
    // Slots 1 and 2 hold quality and headerId, so the timestamps bind from 3 onward in list order.
    var _argIndex: Int = 3
    for (_item: Long? in timestamps) {
      if (_item == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, _item)
      }
      _argIndex++
    }
    // The statement is compiled and bound before the transaction begins; only the execution runs
    // inside it.
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })


  public override suspend fun insert(locations: List<TrackLocation>): Unit = CoroutinesRoom.execute(__db, true, Callable<Unit> {
    __db.beginTransaction()
    try {
      __insertionAdapterOfTrackLocation.insert(locations)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  public override suspend fun insert(navigation: TrackNavigation): Unit = CoroutinesRoom.execute(__db, true, Callable<Unit> {
    __db.beginTransaction()
    try {
      __insertionAdapterOfTrackNavigation.insert(navigation)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  public override suspend fun insert(geoJson: TrackGeoJson): Unit = CoroutinesRoom.execute(__db, true, Callable<Unit> {
    __db.beginTransaction()
    try {
      __insertionAdapterOfTrackGeoJson.insert(geoJson)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })
  /**
   * startTimestamp and the argument are both in milliseconds; the integer division by 1000 drops
   * the sub-second part before the dates are compared.
   */
  public fun queryBikeTypesForMonth(dateOfMonth: Long): Flow<List<ModeOfTransport>> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("""
        |SELECT DISTINCT bikeType FROM header WHERE status = 1 AND datetime(startTimestamp / 1000, 'unixepoch', 'start of month', 'localtime') = datetime(? / 1000,'unixepoch','start of month', 'localtime')
        """.trimMargin(), 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, dateOfMonth)
    // Only the header table is observed, so the flow re-emits on header changes but not on
    // location changes.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("header"), object : Callable<List<ModeOfTransport>> {
      public override fun call(): List<ModeOfTransport> {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _result: MutableList<ModeOfTransport> = ArrayList<ModeOfTransport>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: ModeOfTransport
            // A NULL bikeType is passed to restoreBikeType as null, and DISTINCT collapses
            // repeated types before conversion.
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

      // The query is kept for re-runs of the flow and released with the callable
      public fun finalize() {
        // The pooled query is released only when the callable is finalized, since every re-run of
        // the flow binds against it again.
        _statement.release()
      }
    })
  }

  public fun queryDistanceForMonth(dateOfMonth: Long): Flow<Int?> {
    // Both sides pass through the same modifiers, so any millisecond inside a month works as
    // dateOfMonth and matches every track that starts in that month. SUM over no matching rows
    // gives NULL, which reaches the caller as null rather than 0.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("""
        |SELECT SUM(distance) FROM header WHERE status = 1 AND datetime(startTimestamp / 1000, 'unixepoch', 'start of month', 'localtime') = datetime(? / 1000,'unixepoch','start of month', 'localtime')
        """.trimMargin(), 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, dateOfMonth)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("header"), object : Callable<Int?> {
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
        }
      }

      public fun finalize() {
        _statement.release()
      }
    })
  }

  public fun queryDistanceForYear(year: Int): Flow<Int?> {
    // SQLite's substr counts from 1, so a start of 0 with length 5 returns only the first four
    // characters, the year of the "YYYY-MM-DD HH:MM:SS" text. startTimestamp is in milliseconds
    // and / 1000 turns it into the seconds that 'unixepoch' expects.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("""
        |SELECT SUM(distance) FROM header WHERE status = 1 AND cast(substr(datetime(startTimestamp / 1000, 'unixepoch', 'localtime'), 0, 5) as integer) = ?
        """.trimMargin(), 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, year.toLong())
    return CoroutinesRoom.createFlow(__db, false, arrayOf("header"), object : Callable<Int?> {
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
        }
      }

      public fun finalize() {
        _statement.release()
      }
    })
  }

  public override suspend fun queryRemoteIds(headerId: Long): TrackRemoteIdsOnly? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("""
        |SELECT id, remoteAuthTrackId, remoteAnonTrackId FROM header WHERE id = ?
        """.trimMargin(), 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, headerId)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable<TrackRemoteIdsOnly?> {
      val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
      try {
        val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
        val _cursorIndexOfRemoteAuthTrackId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteAuthTrackId")
        val _cursorIndexOfRemoteAnonTrackId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteAnonTrackId")
        val _result: TrackRemoteIdsOnly?
        if (_cursor.moveToFirst()) {
          _result = TrackRemoteIdsOnly(headerId = _cursor.getLong(_cursorIndexOfId),
              remoteAuthTrackId = if (_cursor.isNull(_cursorIndexOfRemoteAuthTrackId)) null else _cursor.getString(_cursorIndexOfRemoteAuthTrackId),
              remoteAnonTrackId = if (_cursor.isNull(_cursorIndexOfRemoteAnonTrackId)) null else _cursor.getString(_cursorIndexOfRemoteAnonTrackId))
        } else {
          _result = null
        }
        return@Callable _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    })
  }
}
