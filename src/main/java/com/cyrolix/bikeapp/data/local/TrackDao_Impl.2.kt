package com.cyrolix.bikeapp.data.local

import android.database.Cursor
import android.os.CancellationSignal
import androidx.paging.DataSource
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetDataSource
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.room.util.StringUtil
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.cyrolix.bikeapp.api.backend.BoundingBox
import com.cyrolix.bikeapp.api.backend.GamePoint
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.enums.TrackLabel
import com.cyrolix.bikeapp.data.model.track.MapMatchedGeojson
import com.cyrolix.bikeapp.data.model.track.TrackHeader
import com.cyrolix.bikeapp.data.model.track.TrackLocation
import com.cyrolix.bikeapp.location.TrackProgress
import com.cyrolix.bikeapp.pojos.UserFeedbackType
import java.time.Month
import java.time.Year
import java.util.Calendar
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.Json

/**
 * Implements TrackDao over the given RoomDatabase. Blocking deletes run in their own transactions,
 * suspending calls go through CoroutinesRoom, and the paged list and the Flow are invalidated by
 * changes to the header table.
 */
class TrackDao_Impl(
    __db: RoomDatabase,
) : TrackDao {
    val __db: RoomDatabase

    val __insertionAdapterOfTrackLocation: EntityInsertionAdapter<TrackLocation>

    val __deletionAdapterOfTrackIdOnlyAsTrackHeader: EntityDeletionOrUpdateAdapter<TrackIdOnly>

    val __deletionAdapterOfTrackAuthIdOnlyAsTrackHeader: EntityDeletionOrUpdateAdapter<TrackAuthIdOnly>

    init {
        this.__db = __db
        this.__insertionAdapterOfTrackLocation = object : EntityInsertionAdapter<TrackLocation>(__db) {
            protected override fun createQuery(): String {
                // The column order here fixes the bind indices 1 to 7 used in bind(); the two must
                // change together.
                return "INSERT OR ABORT INTO `track_location` (`recordedAt`,`headerId`,`speed`,`gridId`,`longitude`,`latitude`,`odometer`) VALUES (?,?,?,?,?,?,?)"
            }

            override fun bind(statement: SupportSQLiteStatement, entity: TrackLocation) {
                // recordedAt is stored as the Long produced by saveTime, not as the object itself.
                val _tmp: Long = TrackTypeConverters.saveTime(entity.getRecordedAt())
                statement.bindLong(1, _tmp)
                statement.bindLong(2, entity.getHeaderId())
                statement.bindDouble(3, entity.getSpeed())
                val _tmpGridId: Long? = entity.getGridId()
                // gridId is optional and is stored as NULL when absent.
                if (_tmpGridId == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, _tmpGridId)
                }

                statement.bindDouble(5, entity.getLongitude())
                statement.bindDouble(6, entity.getLatitude())
                statement.bindDouble(7, entity.getOdometer())
            }
        }
        this.__deletionAdapterOfTrackIdOnlyAsTrackHeader = object : EntityDeletionOrUpdateAdapter<TrackIdOnly>(__db) {
            protected override fun createQuery(): String {
                return "DELETE FROM `header` WHERE `id` = ?"
            }

            override fun bind(statement: SupportSQLiteStatement, entity: TrackIdOnly) {
                statement.bindLong(1, entity.id)
            }
        }
        this.__deletionAdapterOfTrackAuthIdOnlyAsTrackHeader =
            object : EntityDeletionOrUpdateAdapter<TrackAuthIdOnly>(__db) {
                protected override fun createQuery(): String {
                    return "DELETE FROM `header` WHERE `remoteAuthTrackId` = ?"
                }

                // A null remoteAuthTrackId binds NULL, and `remoteAuthTrackId = NULL` is never
                // true in SQL, so such an element deletes no row.
                override fun bind(statement: SupportSQLiteStatement, entity: TrackAuthIdOnly) {
                    val _tmp: String? = entity.getRemoteAuthTrackId()
                    if (_tmp == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindString(1, _tmp)
                    }
                }
            }
    }

    // Stores the feedback enum by its constant name.
    private fun userFeedbackTypeToString(value: UserFeedbackType?): String? {
        if (value == null) {
            return null
        }
        // The strings written here must be the same ones that stringToUserFeedbackType accepts.
        // The else branch throws for any constant added without a matching name.
        return when (value) {
            UserFeedbackType.POSITIVE -> "POSITIVE"
            UserFeedbackType.NEUTRAL -> "NEUTRAL"
            UserFeedbackType.NEGATIVE -> "NEGATIVE"
            else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value)
        }
    }

    /**
     * Any text other than the three constant names throws IllegalArgumentException. A stored
     * feedback value must therefore match userFeedbackTypeToString exactly, and renaming an enum
     * constant makes loadHeader throw for rows written under the old name.
     */
    private fun stringToUserFeedbackType(value: String?): UserFeedbackType? {
        if (value == null) {
            return null
        }
        return when (value) {
            "NEUTRAL" -> UserFeedbackType.NEUTRAL
            "POSITIVE" -> UserFeedbackType.POSITIVE
            "NEGATIVE" -> UserFeedbackType.NEGATIVE
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
        }
    }

    public override suspend fun createHeader(headerId: Long, bikeType: ModeOfTransport): Long {
        return super.createHeader(headerId, bikeType)
    }

    public override suspend fun createTrackProgress(headerId: Long, responseId: String?, planId: Int?): TrackProgress {
        // The default createTrackProgress runs inside withTransaction, so all of its steps commit
        // or roll back together.
        return __db.withTransaction {
            super.createTrackProgress(headerId, responseId, planId)
        }
    }

    public override suspend fun insert(location: TrackLocation): Long {
        return CoroutinesRoom.execute(
            __db,
            true,
            object : Callable<Long> {
                public override fun call(): Long {
                    __db.beginTransaction()
                    try {
                        // insertAndReturnId returns the rowid of the new row. Under INSERT OR
                        // ABORT a constraint violation throws, and the finally block then ends the
                        // transaction without marking it successful, so nothing is kept.
                        val _result: Long = `__insertionAdapterOfTrackLocation`.insertAndReturnId(location)
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        __db.endTransaction()
                    }
                }
            }
        )
    }

    public override fun deleteByHeader(vararg ids: TrackIdOnly) {
        // This is a blocking method. The assertion throws when it is called from inside a
        // suspending transaction such as withTransaction.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // handleMultiple runs the DELETE once per element inside this one transaction, so if
            // any element throws, no row is removed. An empty call commits nothing.
            `__deletionAdapterOfTrackIdOnlyAsTrackHeader`.handleMultiple(ids)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    public override fun deleteByAuthId(vararg ids: TrackAuthIdOnly) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // The same all-or-nothing rule applies as in deleteByHeader, here keyed by
            // remoteAuthTrackId.
            `__deletionAdapterOfTrackAuthIdOnlyAsTrackHeader`.handleMultiple(ids)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    public override fun listHeaders(headerIds: List<Long>): DataSource.Factory<Int, TrackListHeader> {
        val _stringBuilder: StringBuilder = StringBuilder()
        // Only rows with status 1 are listed, newest startTimestamp first.
        _stringBuilder.append("SELECT id, destination, distance, duration, startTimestamp, remoteAuthTrackId, gamePoints, trackLabel, name, averageSpeed FROM header WHERE status = 1 AND id IN (")
        val _inputSize: Int = headerIds.size
        // There is one placeholder per id, and _argCount below must equal this count so that every
        // ? gets bound. An empty list gives an empty IN list, which SQLite accepts and which
        // matches no row.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(") ORDER BY startTimestamp DESC")
        val _sql: String = _stringBuilder.toString()
        val _argCount: Int = 0 + _inputSize
        // The statement is acquired once here and shared by every DataSource the factory creates,
        // so the bound ids stay the same for all of them.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex: Int = 1
        // The items come from a List<Long>, so the null branch is not taken for this list.
        for (_item: Long? in headerIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex)
            } else {
                _statement.bindLong(_argIndex, _item)
            }
            _argIndex++
        }
        return object : DataSource.Factory<Int, com.cyrolix.bikeapp.data.local.TrackListHeader>() {
            public override fun create(): DataSource<Int, com.cyrolix.bikeapp.data.local.TrackListHeader> {
                // The source pages with LIMIT and OFFSET over _statement and watches the header
                // table. A change there invalidates it, and the pager then asks this factory for a
                // fresh source.
                return object : LimitOffsetDataSource<com.cyrolix.bikeapp.data.local.TrackListHeader>(
                    __db,
                    _statement,
                    false,
                    true,
                    "header"
                ) {
                    protected override fun convertRows(cursor: Cursor): List<com.cyrolix.bikeapp.data.local.TrackListHeader> {
                        // Columns are looked up by name, so the order in the SELECT does not have
                        // to follow the TrackListHeader constructor, which takes duration before
                        // distance.
                        val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                        val _cursorIndexOfDestination: Int = CursorUtil.getColumnIndexOrThrow(cursor, "destination")
                        val _cursorIndexOfDistance: Int = CursorUtil.getColumnIndexOrThrow(cursor, "distance")
                        val _cursorIndexOfDuration: Int = CursorUtil.getColumnIndexOrThrow(cursor, "duration")
                        val _cursorIndexOfStartTimestamp: Int = CursorUtil.getColumnIndexOrThrow(cursor, "startTimestamp")
                        val _cursorIndexOfRemoteAuthTrackId: Int =
                            CursorUtil.getColumnIndexOrThrow(cursor, "remoteAuthTrackId")
                        val _cursorIndexOfGamePoints: Int = CursorUtil.getColumnIndexOrThrow(cursor, "gamePoints")
                        val _cursorIndexOfTrackLabel: Int = CursorUtil.getColumnIndexOrThrow(cursor, "trackLabel")
                        val _cursorIndexOfName: Int = CursorUtil.getColumnIndexOrThrow(cursor, "name")
                        val _cursorIndexOfAverageSpeed: Int = CursorUtil.getColumnIndexOrThrow(cursor, "averageSpeed")
                        val _result: MutableList<com.cyrolix.bikeapp.data.local.TrackListHeader> =
                            ArrayList<com.cyrolix.bikeapp.data.local.TrackListHeader>(cursor.getCount())
                        while (cursor.moveToNext()) {
                            val _item_1: com.cyrolix.bikeapp.data.local.TrackListHeader =
                                com.cyrolix.bikeapp.data.local.TrackListHeader(
                                    cursor.getInt(_cursorIndexOfId),
                                    if (cursor.isNull(_cursorIndexOfDestination)) null else cursor.getString(
                                        _cursorIndexOfDestination
                                    ),
                                    cursor.getLong(_cursorIndexOfDuration),
                                    cursor.getDouble(_cursorIndexOfDistance),
                                    cursor.getLong(_cursorIndexOfStartTimestamp),
                                    if (cursor.isNull(_cursorIndexOfRemoteAuthTrackId)) null else cursor.getString(
                                        _cursorIndexOfRemoteAuthTrackId
                                    ),
                                    TrackTypeConverters.restoreGamePointList(
                                        if (cursor.isNull(_cursorIndexOfGamePoints)) null else cursor.getString(
                                            _cursorIndexOfGamePoints
                                        )
                                    ),
                                    TrackTypeConverters.restoreTrackLabel(
                                        if (cursor.isNull(_cursorIndexOfTrackLabel)) null else cursor.getString(
                                            _cursorIndexOfTrackLabel
                                        )
                                    ),
                                    if (cursor.isNull(_cursorIndexOfName)) null else cursor.getString(_cursorIndexOfName),
                                    cursor.getFloat(_cursorIndexOfAverageSpeed)
                                )
                            _result.add(_item_1)
                        }
                        return _result
                    }
                }
            }
        }
    }

    public override fun loadHeader(headerId: Long): Flow<TrackHeader?> {
        val _sql: String = "SELECT * FROM header WHERE id = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, headerId)
        // The query runs again after any write to the header table, not only writes to this id, so
        // the same header can be emitted more than once.
        return CoroutinesRoom.createFlow(
            __db,
            false,
            arrayOf<String>("header"),
            object : Callable<TrackHeader?> {
                // This statement is reused on every run, because the Flow calls call() again
                // whenever the header table changes. It is released only when this Callable is
                // finalized, never after a single run.
                protected fun finalize() {
                    `_statement`.release()
                }

                public override fun call(): TrackHeader? {
                    val _cursor: Cursor = DBUtil.query(__db, `_statement`, false, null)
                    try {
                        val _cursorIndexOfStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status")
                        val _cursorIndexOfOrigin: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "origin")
                        val _cursorIndexOfDestination: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "destination")
                        val _cursorIndexOfDuration: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "duration")
                        val _cursorIndexOfDistance: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "distance")
                        val _cursorIndexOfStartTimestamp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp")
                        val _cursorIndexOfEndTimestamp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestamp")
                        val _cursorIndexOfRemoteAnonTrackId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteAnonTrackId")
                        val _cursorIndexOfRemoteAuthTrackId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteAuthTrackId")
                        val _cursorIndexOfTrackHash: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "trackHash")
                        val _cursorIndexOfCompetitions: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "competitions")
                        val _cursorIndexOfGamePoints: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "gamePoints")
                        val _cursorIndexOfFunFacts: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "funFacts")
                        val _cursorIndexOfElevationProfile: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "elevationProfile")
                        val _cursorIndexOfTrackLabel: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "trackLabel")
                        val _cursorIndexOfAverageSpeed: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSpeed")
                        val _cursorIndexOfMaxSpeed: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeed")
                        val _cursorIndexOfElevationGain: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "elevationGain")
                        val _cursorIndexOfBikeType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "bikeType")
                        val _cursorIndexOfName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
                        val _cursorIndexOfDescription: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "description")
                        val _cursorIndexOfFeedback: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "feedback")
                        val _cursorIndexOfStaticImageUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "staticImageUrl")
                        val _cursorIndexOfImageUrls: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrls")
                        val _cursorIndexOfProcessing: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "processing")
                        val _cursorIndexOfUpdatedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt")
                        val _cursorIndexOfGeojson: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "geojson")
                        val _cursorIndexOfBoundingBox: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "boundingBox")
                        val _cursorIndexOfElevations: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "elevations")
                        val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                        val _result: TrackHeader?
                        if (_cursor.moveToFirst()) {
                            val _tmpStatus: Int = _cursor.getInt(_cursorIndexOfStatus)
                            val _tmpOrigin: String? = if (_cursor.isNull(_cursorIndexOfOrigin)) null
                                else _cursor.getString(_cursorIndexOfOrigin)
                            val _tmpDestination: String? = if (_cursor.isNull(_cursorIndexOfDestination)) null
                                else _cursor.getString(_cursorIndexOfDestination)
                            val _tmpDuration: Long = _cursor.getLong(_cursorIndexOfDuration)
                            val _tmpDistance: Double = _cursor.getDouble(_cursorIndexOfDistance)
                            val _tmpStartTimestamp: Long = _cursor.getLong(_cursorIndexOfStartTimestamp)
                            val _tmpEndTimestamp: Long = _cursor.getLong(_cursorIndexOfEndTimestamp)
                            val _tmpRemoteAnonTrackId: String? = if (_cursor.isNull(_cursorIndexOfRemoteAnonTrackId)) null
                                else _cursor.getString(_cursorIndexOfRemoteAnonTrackId)
                            val _tmpRemoteAuthTrackId: String? = if (_cursor.isNull(_cursorIndexOfRemoteAuthTrackId)) null
                                else _cursor.getString(_cursorIndexOfRemoteAuthTrackId)
                            val _tmpTrackHash: Int = _cursor.getInt(_cursorIndexOfTrackHash)
                            val _tmp: String? = if (_cursor.isNull(_cursorIndexOfCompetitions)) null
                                else _cursor.getString(_cursorIndexOfCompetitions)
                            var _tmpCompetitions: MutableSet<String>
                            _tmpCompetitions = TrackTypeConverters.restoreStringSet(_tmp)
                            val _tmp_1: String? = if (_cursor.isNull(_cursorIndexOfGamePoints)) null
                                else _cursor.getString(_cursorIndexOfGamePoints)
                            var _tmpGamePoints: MutableList<GamePoint>
                            _tmpGamePoints = TrackTypeConverters.restoreGamePointList(_tmp_1)
                            val _tmp_2: String? = if (_cursor.isNull(_cursorIndexOfFunFacts)) null
                                else _cursor.getString(_cursorIndexOfFunFacts)
                            // A NULL column gives null without decoding. Text that does not fit
                            // the serializer makes decodeFromString throw a
                            // SerializationException, which fails this emission.
                            val _tmpFunFacts = if (_tmp_2 == null) null
                                else Json.Default.decodeFromString(
                                    TrackTypeConverters.funFactListSerializer,
                                    _tmp_2
                                )
                            val _tmp_3: String? = if (_cursor.isNull(_cursorIndexOfElevationProfile)) null
                                else _cursor.getString(_cursorIndexOfElevationProfile)
                            val _tmpElevationProfile = if (_tmp_3 == null) null
                                else Json.Default.decodeFromString(
                                    TrackTypeConverters.elevationProfileSerializer,
                                    _tmp_3
                                )
                            val _tmp_4: String? = if (_cursor.isNull(_cursorIndexOfTrackLabel)) null
                                else _cursor.getString(_cursorIndexOfTrackLabel)
                            val _tmpTrackLabel: TrackLabel = TrackTypeConverters.restoreTrackLabel(_tmp_4)
                            val _tmpAverageSpeed: Float? = if (_cursor.isNull(_cursorIndexOfAverageSpeed)) null
                                else _cursor.getFloat(_cursorIndexOfAverageSpeed)
                            val _tmpMaxSpeed: Float? = if (_cursor.isNull(_cursorIndexOfMaxSpeed)) null
                                else _cursor.getFloat(_cursorIndexOfMaxSpeed)
                            val _tmpElevationGain: Int? = if (_cursor.isNull(_cursorIndexOfElevationGain)) null
                                else _cursor.getInt(_cursorIndexOfElevationGain)
                            val _tmp_5: String? = if (_cursor.isNull(_cursorIndexOfBikeType)) null
                                else _cursor.getString(_cursorIndexOfBikeType)
                            val _tmpBikeType: ModeOfTransport = TrackTypeConverters.restoreBikeType(_tmp_5)
                            val _tmpName: String? = if (_cursor.isNull(_cursorIndexOfName)) null
                                else _cursor.getString(_cursorIndexOfName)
                            val _tmpDescription: String? = if (_cursor.isNull(_cursorIndexOfDescription)) null
                                else _cursor.getString(_cursorIndexOfDescription)
                            // No isNull check is made here, and stringToUserFeedbackType turns a
                            // null value into null.
                            val _tmp_6: String? = _cursor.getString(_cursorIndexOfFeedback)
                            val _tmpFeedback: UserFeedbackType? = stringToUserFeedbackType(_tmp_6)
                            val _tmpStaticImageUrl: String? = if (_cursor.isNull(_cursorIndexOfStaticImageUrl)) null
                                else _cursor.getString(_cursorIndexOfStaticImageUrl)
                            val _tmp_7: String? = if (_cursor.isNull(_cursorIndexOfImageUrls)) null
                                else _cursor.getString(_cursorIndexOfImageUrls)
                            var _tmpImageUrls: MutableList<String>
                            _tmpImageUrls = TrackTypeConverters.restoreStringList(_tmp_7)
                            // The flag is stored as an integer, and any nonzero value reads as
                            // true.
                            val _tmpProcessing: Boolean = _cursor.getInt(_cursorIndexOfProcessing) != 0
                            val _tmpUpdatedAt: Long = _cursor.getLong(_cursorIndexOfUpdatedAt)
                            val _tmp_8: ByteArray? = if (_cursor.isNull(_cursorIndexOfGeojson)) null
                                else _cursor.getBlob(_cursorIndexOfGeojson)
                            val _tmpGeojson: MapMatchedGeojson? = TrackTypeConverters.loadMapMatchedData(_tmp_8)
                            val _tmp_9: String? = if (_cursor.isNull(_cursorIndexOfBoundingBox)) null
                                else _cursor.getString(_cursorIndexOfBoundingBox)
                            val _tmpBoundingBox: BoundingBox? = TrackTypeConverters.loadBoundingBox(_tmp_9)
                            val _tmpElevations: String? = if (_cursor.isNull(_cursorIndexOfElevations)) null
                                else _cursor.getString(_cursorIndexOfElevations)
                            val _item: TrackHeader =
                                TrackHeader(
                                    _tmpStatus,
                                    _tmpOrigin,
                                    _tmpDestination,
                                    _tmpDuration,
                                    _tmpDistance,
                                    _tmpStartTimestamp,
                                    _tmpEndTimestamp,
                                    _tmpRemoteAnonTrackId,
                                    _tmpRemoteAuthTrackId,
                                    _tmpTrackHash,
                                    _tmpCompetitions,
                                    _tmpGamePoints,
                                    _tmpFunFacts,
                                    _tmpElevationProfile,
                                    _tmpTrackLabel,
                                    _tmpAverageSpeed,
                                    _tmpMaxSpeed,
                                    _tmpElevationGain,
                                    _tmpBikeType,
                                    _tmpName,
                                    _tmpDescription,
                                    _tmpFeedback,
                                    _tmpStaticImageUrl,
                                    _tmpImageUrls,
                                    _tmpProcessing,
                                    _tmpUpdatedAt,
                                    _tmpGeojson,
                                    _tmpBoundingBox,
                                    _tmpElevations
                                )
                            // id is not a constructor argument, so it is assigned after the object
                            // is built.
                            _item.id = _cursor.getLong(_cursorIndexOfId)
                            _result = _item
                        } else {
                            _result = null
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
                }
            }
        )
    }

    public override suspend fun clearUploadedTracks() {
        // All steps of the default clearUploadedTracks run in one transaction, so either all of
        // them apply or none.
        __db.withTransaction {
            super.clearUploadedTracks()
        }
    }

    public override suspend fun getUsedModesOfTransport(): List<ModeOfTransport> {
        // DISTINCT returns each stored bikeType once, and a NULL bikeType also counts once and
        // goes through restoreBikeType. There is no ORDER BY, so the order of the list is not
        // fixed.
        val _sql: String = "SELECT DISTINCT bikeType FROM header"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // Cancelling the calling coroutine cancels the running query through this signal.
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(
            __db,
            false,
            _cancellationSignal,
            object : Callable<MutableList<ModeOfTransport>> {
                public override fun call(): MutableList<ModeOfTransport> {
                    val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
                    try {
                        val _result: MutableList<ModeOfTransport> = ArrayList<ModeOfTransport>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            val _item: ModeOfTransport
                            val _tmp: String? = if (_cursor.isNull(0)) null else _cursor.getString(0)
                            _item = TrackTypeConverters.restoreBikeType(_tmp)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                        // This query runs only once, so the statement is released right after the
                        // read, unlike in loadHeader.
                        _statement.release()
                    }
                }
            }
        )
    }

    // Epoch millis of the first day of the given month in the default time zone.
    fun getDateOfMonth(year: Year, month: Month): Long {
        val calendar: Calendar = Calendar.getInstance()
        // Calendar months count from 0 while java.time.Month counts from 1, so Month.MARCH (3)
        // becomes 2. Only year, month and day are set; hour, minute, second and millisecond keep
        // the values of the moment getInstance() was called.
        calendar.set(year.getValue(), month.getValue() - 1, 1)
        return calendar.getTimeInMillis()
    }
}
