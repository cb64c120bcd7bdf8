/*
 * Stores, changes and reads Vehicle rows in the SQLite table vehicle through the Room library, and
 * implements VehicleDao. Writes use adapters and shared statements that are built once in init.
 * Each write method runs its statement inside an explicit transaction through
 * CoroutinesRoom.execute, so an exception leaves the table unchanged. Reads bind a pooled query,
 * walk the cursor, map each row column by column into a Vehicle and then close the cursor. A
 * hidden row keeps its data with visible set to 0: the flow and getSomeVehicleId skip it, while
 * loadVehicle and loadVehicles still return it.
 */
package com.cyrolix.bikeapp.data.local

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.cyrolix.bikeapp.core.utils.toLocalDateTime
import com.cyrolix.bikeapp.data.model.Vehicle
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Every member works against the one RoomDatabase given to the constructor; init only creates the
 * statement holders and does not touch the table.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "DEPRECATION")
public class VehicleDao_Impl(
  __db: RoomDatabase,
) : VehicleDao {
  /**
   * Database handle used for every transaction, query and change notification in this class.
   */
  private val __db: RoomDatabase

  /**
   * Writes whole Vehicle rows for insert, replacing any row that already has the same key.
   */
  private val __insertionAdapterOfVehicle: EntityInsertionAdapter<Vehicle>

  /**
   * Removes a row by its id; no other field of the passed Vehicle is read.
   */
  private val __deletionAdapterOfVehicle: EntityDeletionOrUpdateAdapter<Vehicle>

  /**
   * Rewrites every column of the row whose id equals the entity's id; used only by update.
   */
  private val __updateAdapterOfVehicle: EntityDeletionOrUpdateAdapter<Vehicle>

  /**
   * Reusable statement that sets visible to 0 for one id; each hide call acquires it, binds the id
   * and releases it.
   */
  private val __preparedStmtOfHide: SharedSQLiteStatement

  /**
   * Reusable statement that empties the table; acquired and released around each deleteAll call.
   */
  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  /**
   * In each adapter, bind must fill the placeholders in the same order as the column list in
   * createQuery; if two compatible columns were swapped, values would be stored in the wrong
   * columns without any error.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfVehicle = object : EntityInsertionAdapter<Vehicle>(__db) {
      // With OR REPLACE, a Vehicle whose key already exists replaces that row instead of failing.
      // nullif(?, 0) binds an id of 0 as NULL, so SQLite assigns a fresh key when id is an integer
      // primary key.
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `vehicle` (`remoteId`,`updatedAt`,`type`,`name`,`brand`,`batteryCapacityInWh`,`motorPowerInW`,`motorTorqueInNm`,`id`,`visible`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0),?)"

      override fun bind(statement: SupportSQLiteStatement, entity: Vehicle) {
        // Absent optional text is bound as SQL NULL, not as a string, so the read side restores it
        // as null.
        if (entity.remoteId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.remoteId)
        }
        // updatedAt is not optional; saveLocalDateTime turns it into the Long stored in the
        // column.
        val _tmp: Long = DataTypeConverters.saveLocalDateTime(entity.updatedAt)
        statement.bindLong(2, _tmp)
        // The type is stored as its name string, which restoreBikeType maps back to a value when a
        // row is read.
        val _tmp_1: String? = entity.type.name
        if (_tmp_1 == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmp_1)
        }
        if (entity.name == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.name)
        }
        if (entity.brand == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.brand)
        }
        // The numeric specs are Ints widened to Long for binding; null stays NULL, so an unknown
        // value is not saved as 0.
        if (entity.batteryCapacityInWh == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, entity.batteryCapacityInWh.toLong())
        }
        if (entity.motorPowerInW == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, entity.motorPowerInW.toLong())
        }
        if (entity.motorTorqueInNm == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, entity.motorTorqueInNm.toLong())
        }
        // This is the placeholder wrapped in nullif. Example: id 0 inserts a new row with a
        // generated key, while id 5 with an existing row 5 replaces that row.
        statement.bindLong(9, entity.id)
        // SQLite has no boolean type, so visible is written as 1 or 0.
        val _tmp_2: Int = if (entity.visible) 1 else 0
        statement.bindLong(10, _tmp_2.toLong())
      }
    }
    this.__deletionAdapterOfVehicle = object : EntityDeletionOrUpdateAdapter<Vehicle>(__db) {
      // A Vehicle with no matching id deletes nothing and raises no error.
      protected override fun createQuery(): String = "DELETE FROM `vehicle` WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: Vehicle) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfVehicle = object : EntityDeletionOrUpdateAdapter<Vehicle>(__db) {
      // OR ABORT makes a constraint conflict fail the statement and throw. id is written back to
      // its own value because positions 9 and 11 both receive entity.id.
      public override fun createQuery(): String =
          "UPDATE OR ABORT `vehicle` SET `remoteId` = ?,`updatedAt` = ?,`type` = ?,`name` = ?,`brand` = ?,`batteryCapacityInWh` = ?,`motorPowerInW` = ?,`motorTorqueInNm` = ?,`id` = ?,`visible` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: Vehicle) {
        if (entity.remoteId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.remoteId)
        }
        val _tmp: Long = DataTypeConverters.saveLocalDateTime(entity.updatedAt)
        statement.bindLong(2, _tmp)
        val _tmp_1: String? = entity.type.name
        if (_tmp_1 == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmp_1)
        }
        if (entity.name == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.name)
        }
        if (entity.brand == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.brand)
        }
        if (entity.batteryCapacityInWh == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, entity.batteryCapacityInWh.toLong())
        }
        if (entity.motorPowerInW == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, entity.motorPowerInW.toLong())
        }
        if (entity.motorTorqueInNm == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, entity.motorTorqueInNm.toLong())
        }
        statement.bindLong(9, entity.id)
        val _tmp_2: Int = if (entity.visible) 1 else 0
        statement.bindLong(10, _tmp_2.toLong())
        // Position 11 feeds the WHERE clause; if no row has this id, nothing is updated and
        // nothing is inserted.
        statement.bindLong(11, entity.id)
      }
    }
    this.__preparedStmtOfHide = object : SharedSQLiteStatement(__db) {
      // Hiding clears only the flag and keeps all other columns, so the row can still be loaded by
      // id.
      public override fun createQuery(): String = "UPDATE vehicle SET visible = 0 WHERE id = ?"
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      // There is no WHERE clause, so hidden rows are removed too.
      public override fun createQuery(): String = "DELETE FROM vehicle"
    }
  }

  /**
   * The true flag has CoroutinesRoom run the callable as a write on Room's executor while the
   * caller suspends. The explicit transaction commits only when setTransactionSuccessful is
   * reached, so an exception from the adapter rolls back and is rethrown to the caller.
   */
  public override suspend fun insert(vehicle: Vehicle): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfVehicle.insert(vehicle)
        __db.setTransactionSuccessful()
      } finally {
        // endTransaction sits in finally so the transaction is closed even when the insert throws.
        // Without setTransactionSuccessful, closing it discards the change.
        __db.endTransaction()
      }
    }
  })

  /**
   * Uses the same transaction pattern as insert; the count of removed rows returned by handle is
   * dropped.
   */
  public override suspend fun delete(vehicle: Vehicle): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deletionAdapterOfVehicle.handle(vehicle)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * The row count from handle is dropped, so the caller cannot tell whether any row matched.
   */
  public override suspend fun update(vehicle: Vehicle): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfVehicle.handle(vehicle)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * The shared statement is acquired and bound before the transaction and released in finally only
   * after endTransaction, so it goes back for reuse even when the update fails.
   */
  public override suspend fun hide(id: Long): Unit = CoroutinesRoom.execute(__db, true, object :
      Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfHide.acquire()
      _stmt.bindLong(1, id)
      __db.beginTransaction()
      try {
        // Any change to vehicle makes Room re-run the query behind loadVehiclesFlow; an unknown id
        // changes nothing.
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        __preparedStmtOfHide.release(_stmt)
      }
    }
  })

  /**
   * Same acquire, execute and release pattern as hide, with no argument to bind.
   */
  public override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        __preparedStmtOfDeleteAll.release(_stmt)
      }
    }
  })

  /**
   * Returns null when no row has this id. A hidden row is still returned, with visible set to
   * false.
   */
  public override suspend fun loadVehicle(
    id: Long,
  ): Vehicle? {
    val _sql: String = "SELECT * FROM vehicle WHERE id = ?"
    // A pooled query with one argument slot. It is released in finally after the cursor closes, so
    // the pooled object can serve later queries.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id)
    // Lets cancelling the calling coroutine cancel the running query.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // false runs the read without wrapping it in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Vehicle?> {
      public override fun call(): Vehicle? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column positions are looked up by name once, before any row is read; a missing column
          // throws instead of yielding wrong data.
          val _cursorIndexOfRemoteId: Int = getColumnIndexOrThrow(_cursor, "remoteId")
          val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfBrand: Int = getColumnIndexOrThrow(_cursor, "brand")
          val _cursorIndexOfBatteryCapacityInWh: Int = getColumnIndexOrThrow(_cursor,
              "batteryCapacityInWh")
          val _cursorIndexOfMotorPowerInW: Int = getColumnIndexOrThrow(_cursor,
              "motorPowerInW")
          val _cursorIndexOfMotorTorqueInNm: Int = getColumnIndexOrThrow(_cursor,
              "motorTorqueInNm")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfVisible: Int = getColumnIndexOrThrow(_cursor, "visible")
          // Only the first row of the cursor is read; if the cursor is empty, the result stays
          // null.
          val _result: Vehicle?
          if (_cursor.moveToFirst()) {
            val _tmpRemoteId: String?
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId)
            }
            // updatedAt and id are read without an isNull check, unlike the optional columns.
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
            val _tmpType: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType)
            }
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            val _tmpBrand: String?
            if (_cursor.isNull(_cursorIndexOfBrand)) {
              _tmpBrand = null
            } else {
              _tmpBrand = _cursor.getString(_cursorIndexOfBrand)
            }
            val _tmpBatteryCapacityInWh: Int?
            if (_cursor.isNull(_cursorIndexOfBatteryCapacityInWh)) {
              _tmpBatteryCapacityInWh = null
            } else {
              _tmpBatteryCapacityInWh = _cursor.getInt(_cursorIndexOfBatteryCapacityInWh)
            }
            val _tmpMotorPowerInW: Int?
            if (_cursor.isNull(_cursorIndexOfMotorPowerInW)) {
              _tmpMotorPowerInW = null
            } else {
              _tmpMotorPowerInW = _cursor.getInt(_cursorIndexOfMotorPowerInW)
            }
            val _tmpMotorTorqueInNm: Int?
            if (_cursor.isNull(_cursorIndexOfMotorTorqueInNm)) {
              _tmpMotorTorqueInNm = null
            } else {
              _tmpMotorTorqueInNm = _cursor.getInt(_cursorIndexOfMotorTorqueInNm)
            }
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpVisible: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfVisible)
            // Any nonzero value reads as true, matching the 1 or 0 written by bind. Example: 1
            // gives true and 0 gives false.
            _tmpVisible = _tmp != 0
            // The stored epoch value is turned back into a LocalDateTime.
            _result = Vehicle(_tmpRemoteId,
                toLocalDateTime(_tmpUpdatedAt),
                DataTypeConverters.restoreBikeType(_tmpType),
                _tmpName,
                _tmpBrand,
                _tmpBatteryCapacityInWh,
                _tmpMotorPowerInW,
                _tmpMotorTorqueInNm,
                _tmpId,
                _tmpVisible)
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
   * Returns every row, hidden ones included. The SQL has no ORDER BY, so the list order is not
   * defined.
   */
  public override suspend fun loadVehicles(): List<Vehicle> {
    val _sql: String = "SELECT * FROM vehicle"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<Vehicle>>
        {
      public override fun call(): List<Vehicle> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfRemoteId: Int = getColumnIndexOrThrow(_cursor, "remoteId")
          val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfBrand: Int = getColumnIndexOrThrow(_cursor, "brand")
          val _cursorIndexOfBatteryCapacityInWh: Int = getColumnIndexOrThrow(_cursor,
              "batteryCapacityInWh")
          val _cursorIndexOfMotorPowerInW: Int = getColumnIndexOrThrow(_cursor,
              "motorPowerInW")
          val _cursorIndexOfMotorTorqueInNm: Int = getColumnIndexOrThrow(_cursor,
              "motorTorqueInNm")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfVisible: Int = getColumnIndexOrThrow(_cursor, "visible")
          // The capacity is sized to the cursor's row count, so the list does not grow while it is
          // filled.
          val _result: MutableList<Vehicle> = ArrayList<Vehicle>(_cursor.getCount())
          // The cursor starts before the first row, so this loop visits each row once. An empty
          // table gives an empty list, not null.
          while (_cursor.moveToNext()) {
            val _item: Vehicle
            val _tmpRemoteId: String?
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId)
            }
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
            val _tmpType: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType)
            }
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            val _tmpBrand: String?
            if (_cursor.isNull(_cursorIndexOfBrand)) {
              _tmpBrand = null
            } else {
              _tmpBrand = _cursor.getString(_cursorIndexOfBrand)
            }
            val _tmpBatteryCapacityInWh: Int?
            if (_cursor.isNull(_cursorIndexOfBatteryCapacityInWh)) {
              _tmpBatteryCapacityInWh = null
            } else {
              _tmpBatteryCapacityInWh = _cursor.getInt(_cursorIndexOfBatteryCapacityInWh)
            }
            val _tmpMotorPowerInW: Int?
            if (_cursor.isNull(_cursorIndexOfMotorPowerInW)) {
              _tmpMotorPowerInW = null
            } else {
              _tmpMotorPowerInW = _cursor.getInt(_cursorIndexOfMotorPowerInW)
            }
            val _tmpMotorTorqueInNm: Int?
            if (_cursor.isNull(_cursorIndexOfMotorTorqueInNm)) {
              _tmpMotorTorqueInNm = null
            } else {
              _tmpMotorTorqueInNm = _cursor.getInt(_cursorIndexOfMotorTorqueInNm)
            }
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpVisible: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfVisible)
            _tmpVisible = _tmp != 0
            _item = Vehicle(_tmpRemoteId,
                toLocalDateTime(_tmpUpdatedAt),
                DataTypeConverters.restoreBikeType(_tmpType),
                _tmpName,
                _tmpBrand,
                _tmpBatteryCapacityInWh,
                _tmpMotorPowerInW,
                _tmpMotorTorqueInNm,
                _tmpId,
                _tmpVisible)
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
   * Not suspending: the returned flow runs the query when collected and again each time Room sees
   * the vehicle table change. Each run emits a fresh list of visible rows only.
   */
  public override fun loadVehiclesFlow(): Flow<List<Vehicle>> {
    val _sql: String = "SELECT * FROM vehicle WHERE visible != 0"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // arrayOf("vehicle") names the observed tables; writes to other tables do not trigger a new
    // emission.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("vehicle"), object :
        Callable<List<Vehicle>> {
      public override fun call(): List<Vehicle> {
        // Each emission opens and closes its own cursor but reuses the same bound _statement.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfRemoteId: Int = getColumnIndexOrThrow(_cursor, "remoteId")
          val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfBrand: Int = getColumnIndexOrThrow(_cursor, "brand")
          val _cursorIndexOfBatteryCapacityInWh: Int = getColumnIndexOrThrow(_cursor,
              "batteryCapacityInWh")
          val _cursorIndexOfMotorPowerInW: Int = getColumnIndexOrThrow(_cursor,
              "motorPowerInW")
          val _cursorIndexOfMotorTorqueInNm: Int = getColumnIndexOrThrow(_cursor,
              "motorTorqueInNm")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfVisible: Int = getColumnIndexOrThrow(_cursor, "visible")
          val _result: MutableList<Vehicle> = ArrayList<Vehicle>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Vehicle
            val _tmpRemoteId: String?
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId)
            }
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
            val _tmpType: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType)
            }
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            val _tmpBrand: String?
            if (_cursor.isNull(_cursorIndexOfBrand)) {
              _tmpBrand = null
            } else {
              _tmpBrand = _cursor.getString(_cursorIndexOfBrand)
            }
            val _tmpBatteryCapacityInWh: Int?
            if (_cursor.isNull(_cursorIndexOfBatteryCapacityInWh)) {
              _tmpBatteryCapacityInWh = null
            } else {
              _tmpBatteryCapacityInWh = _cursor.getInt(_cursorIndexOfBatteryCapacityInWh)
            }
            val _tmpMotorPowerInW: Int?
            if (_cursor.isNull(_cursorIndexOfMotorPowerInW)) {
              _tmpMotorPowerInW = null
            } else {
              _tmpMotorPowerInW = _cursor.getInt(_cursorIndexOfMotorPowerInW)
            }
            val _tmpMotorTorqueInNm: Int?
            if (_cursor.isNull(_cursorIndexOfMotorTorqueInNm)) {
              _tmpMotorTorqueInNm = null
            } else {
              _tmpMotorTorqueInNm = _cursor.getInt(_cursorIndexOfMotorTorqueInNm)
            }
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpVisible: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfVisible)
            _tmpVisible = _tmp != 0
            _item = Vehicle(_tmpRemoteId,
                toLocalDateTime(_tmpUpdatedAt),
                DataTypeConverters.restoreBikeType(_tmpType),
                _tmpName,
                _tmpBrand,
                _tmpBatteryCapacityInWh,
                _tmpMotorPowerInW,
                _tmpMotorTorqueInNm,
                _tmpId,
                _tmpVisible)
            _result.add(_item)
          }
          return _result
        } finally {
          // The statement is not released here, because the next emission runs it again.
          _cursor.close()
        }
      }

      // The query is shared by every emission of the flow, so it is released only here.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Returns the id of the visible row with the lowest updatedAt value, or null when the table is
   * empty or every row is hidden. The SQL gives no tie-break for equal updatedAt values.
   */
  public override suspend fun getSomeVehicleId(): Long? {
    // Example: visible id 3 at updatedAt 200, visible id 7 at 100 and hidden id 9 at 50 return 7.
    val _sql: String = "SELECT id FROM vehicle WHERE visible != 0 ORDER BY updatedAt LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Long?> {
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
}
