/*
 * Implements TripDao on Room's trip_overview table: an insertion adapter built in init binds each
 * TripOverview to a 13-column INSERT OR REPLACE, and loadAllOverviews maps rows back into
 * TripOverview objects. Collections are flattened to text on the way in and restored on the way
 * out: photo URLs and areas as Gson JSON, labels joined by commas, bike types through
 * DataTypeConverters. Writes run through CoroutinesRoom.execute inside transactions, while reads
 * come back as a Flow that Room re-runs when trip_overview changes. deleteAll hands off to
 * DeleteAllCallable, which reaches into this object's database and shared delete statement.
 */
package com.cyrolix.bikeapp.data.local

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyrolix.bikeapp.api.backend.AreaWire
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.data.model.TripOverview
import com.cyrolix.bikeapp.pojos.TripLabel
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class TripDao_Impl(
  __db: RoomDatabase,
) : TripDao {
  /**
   * Shared by every query here and by DeleteAllCallable, which is why it stays a public property.
   */
  val __db: RoomDatabase

  /**
   * Reused for every insert; Room compiles the INSERT once and rebinds it per entity.
   */
  val __insertionAdapterOfTripOverview: EntityInsertionAdapter<TripOverview>

  /**
   * One pooled DELETE statement; callers must acquire it and release it afterwards so later
   * deletes can reuse it.
   */
  val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  init {
    this.__db = __db
    // Bind positions 1 to 13 must follow the column order in createQuery; with OR REPLACE, a row
    // whose id already exists is replaced rather than rejected.
    this.__insertionAdapterOfTripOverview = object : EntityInsertionAdapter<TripOverview>(__db) {
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `trip_overview` (`id`,`operatorTripId`,`photoUrls`,`category`,`lengthInMeters`,`distanceToTripOriginInMeters`,`name`,`characteristic`,`labels`,`bikeTypes`,`areas`,`partnerId`,`createdBy`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      override fun bind(statement: SupportSQLiteStatement, entity: TripOverview) {
        // Each nullable text field below binds NULL when absent, so the column keeps no
        // placeholder value.
        statement.bindLong(1, entity.id.toLong())
        val _tmpOperatorTripId: String? = entity.operatorTripId
        if (_tmpOperatorTripId == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpOperatorTripId)
        }
        // Photo URLs are stored as a JSON array
        val _tmp: String = Gson().toJson(entity.photoUrls ?: emptyList<String>())
        // A null list is stored as "[]", so this column always holds valid JSON.
        statement.bindString(3, _tmp)
        val _tmpCategory: String? = entity.category
        if (_tmpCategory == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpCategory)
        }
        statement.bindLong(5, entity.lengthInMeters.toLong())
        statement.bindLong(6, entity.distanceToTripOriginInMeters.toLong())
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpName)
        }
        val _tmpCharacteristic: String? = entity.characteristic
        if (_tmpCharacteristic == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmpCharacteristic)
        }
        // Labels are stored as a comma-separated list
        val _tmp_1: String = entity.labels.joinToString(",")
        statement.bindString(9, _tmp_1)
        // The converter may return null, in which case the column is bound to NULL.
        val _tmpBikeTypes: String? = DataTypeConverters.saveBikeTypes(entity.bikeTypes)
        if (_tmpBikeTypes == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmpBikeTypes)
        }
        // Areas go in as JSON without a null fallback, unlike photo URLs.
        val _tmp_2: String = Gson().toJson(entity.areas)
        statement.bindString(11, _tmp_2)
        val _tmpPartnerId: String? = entity.partnerId
        if (_tmpPartnerId == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, _tmpPartnerId)
        }
        val _tmpCreatedBy: String? = entity.createdBy
        if (_tmpCreatedBy == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, _tmpCreatedBy)
        }
      }
    }
    // Clears every row of the table, with no WHERE clause.
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM trip_overview"
    }
  }

  /**
   * Passing true makes Room run the callable as a write transaction; the returned row IDs match
   * the order of the input list.
   */
  public override suspend fun insert(overviews: List<TripOverview>): List<Long> =
      CoroutinesRoom.execute(__db, true, object : Callable<List<Long>> {
    public override fun call(): List<Long> {
      __db.beginTransaction()
      try {
        // setTransactionSuccessful is reached only when all inserts succeed; if any throws,
        // endTransaction in finally rolls back the whole batch.
        val _result: List<Long> = __insertionAdapterOfTripOverview.insertAndReturnIdsList(overviews)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Nearest trips come first, because rows are sorted by distance to trip origin in ascending
   * order.
   */
  public override fun loadAllOverviews(): Flow<List<TripOverview>> {
    val _sql: String = "SELECT * FROM trip_overview ORDER BY distanceToTripOriginInMeters ASC"
    // The query takes zero bind arguments; the pooled RoomSQLiteQuery object is kept for the
    // Flow's lifetime and released in finalize.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // false means the query runs outside a transaction; listing trip_overview makes the Flow emit
    // a fresh list after any change to that table.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("trip_overview"), object :
        Callable<List<TripOverview>> {
      public override fun call(): List<TripOverview> {
        // Column indexes are looked up once per run, so a missing column throws here before any
        // row is read.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfOperatorTripId: Int = getColumnIndexOrThrow(_cursor,
              "operatorTripId")
          val _cursorIndexOfPhotoUrls: Int = getColumnIndexOrThrow(_cursor, "photoUrls")
          val _cursorIndexOfCategory: Int = getColumnIndexOrThrow(_cursor, "category")
          val _cursorIndexOfLengthInMeters: Int = getColumnIndexOrThrow(_cursor,
              "lengthInMeters")
          val _cursorIndexOfDistanceToTripOriginInMeters: Int = getColumnIndexOrThrow(_cursor,
              "distanceToTripOriginInMeters")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfCharacteristic: Int = getColumnIndexOrThrow(_cursor,
              "characteristic")
          val _cursorIndexOfLabels: Int = getColumnIndexOrThrow(_cursor, "labels")
          val _cursorIndexOfBikeTypes: Int = getColumnIndexOrThrow(_cursor, "bikeTypes")
          val _cursorIndexOfAreas: Int = getColumnIndexOrThrow(_cursor, "areas")
          val _cursorIndexOfPartnerId: Int = getColumnIndexOrThrow(_cursor, "partnerId")
          val _cursorIndexOfCreatedBy: Int = getColumnIndexOrThrow(_cursor, "createdBy")
          // Pre-sized to the row count so the list does not have to grow while rows are added.
          val _result: MutableList<TripOverview> = ArrayList<TripOverview>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpOperatorTripId: String?
            if (_cursor.isNull(_cursorIndexOfOperatorTripId)) {
              _tmpOperatorTripId = null
            } else {
              _tmpOperatorTripId = _cursor.getString(_cursorIndexOfOperatorTripId)
            }
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfPhotoUrls)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPhotoUrls)
            }
            // Gson returns null for a null string, so a NULL column becomes an empty list.
            val _tmpPhotoUrls: List<String> = Gson().fromJson<List<String>>(_tmp,
                object : TypeToken<List<String>>() {}.type) ?: emptyList()
            val _tmpCategory: String?
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory)
            }
            val _tmpLengthInMeters: Int
            _tmpLengthInMeters = _cursor.getInt(_cursorIndexOfLengthInMeters)
            val _tmpDistanceToTripOriginInMeters: Int
            _tmpDistanceToTripOriginInMeters =
                _cursor.getInt(_cursorIndexOfDistanceToTripOriginInMeters)
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            val _tmpCharacteristic: String?
            if (_cursor.isNull(_cursorIndexOfCharacteristic)) {
              _tmpCharacteristic = null
            } else {
              _tmpCharacteristic = _cursor.getString(_cursorIndexOfCharacteristic)
            }
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfLabels)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfLabels)
            }
            // The labels column must not be NULL; a NULL there makes the non-null assertion throw
            // before the converter runs.
            val _tmpLabels: Set<TripLabel> = DataTypeConverters.restoreTripLabels(_tmp_1!!)
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfBikeTypes)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfBikeTypes)
            }
            // A null result from the converter falls back to an empty set.
            val _tmpBikeTypes: Set<ModeOfTransport> = DataTypeConverters.restoreBikeTypes(_tmp_2) ?: emptySet()
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfAreas)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAreas)
            }
            // Same null handling as photo URLs: NULL or JSON null yields an empty list.
            val _tmpAreas: List<AreaWire> = Gson().fromJson<List<AreaWire>>(_tmp_3,
                object : TypeToken<List<AreaWire>>() {}.type) ?: emptyList()
            val _tmpPartnerId: String?
            if (_cursor.isNull(_cursorIndexOfPartnerId)) {
              _tmpPartnerId = null
            } else {
              _tmpPartnerId = _cursor.getString(_cursorIndexOfPartnerId)
            }
            val _tmpCreatedBy: String?
            if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
              _tmpCreatedBy = null
            } else {
              _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy)
            }
            // operatorTripId, category, name and characteristic are asserted non-null, so a row
            // with NULL in any of them throws here; partnerId and createdBy may stay null.
            val _item: TripOverview =
                TripOverview(_tmpId,_tmpOperatorTripId!!,_tmpPhotoUrls,_tmpCategory!!,_tmpLengthInMeters,_tmpDistanceToTripOriginInMeters,_tmpName!!,_tmpCharacteristic!!,_tmpLabels,_tmpBikeTypes,_tmpAreas,_tmpPartnerId,_tmpCreatedBy)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Returns the query object to Room's pool only when this callable is garbage collected,
      // because the Flow may re-run the query at any time until then.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Also passed true, so the delete runs as a write transaction, and DeleteAllCallable opens its
   * own transaction inside that.
   */
  public override suspend fun deleteAll(): Unit =
      CoroutinesRoom.execute(__db, true, DeleteAllCallable(this))

  // Runs the interface's default implementation inside a single transaction
  public override suspend fun replaceAll(overviews: List<TripOverview>): Unit =
      __db.withTransaction {
    // The default body from TripDao runs inside this transaction, so all of its writes commit or
    // roll back together.
    super@TripDao_Impl.replaceAll(overviews)
  }
}
