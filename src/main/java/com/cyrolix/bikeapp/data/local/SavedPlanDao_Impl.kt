/*
 * Stores and reads route plans in the saved_plans SQLite table through Room, turning each
 * SavedPlan into a ten-column row and back. The writes use objects built once in init: one
 * insertion adapter and two reusable delete statements. Each write runs inside a transaction on
 * Room's coroutine executor. The reads come in two forms. Observable Flows rerun their query
 * whenever saved_plans changes, and a single suspend lookup finds one plan by its responseId and
 * planId pair. Rows fall into manually saved plans (savedManually = 1) and history (0), and the
 * pruning delete only ever matches history rows.
 */
package com.cyrolix.bikeapp.data.local

import android.database.Cursor
import android.os.CancellationSignal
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
import com.cyrolix.bikeapp.data.model.SavedPlan
import com.cyrolix.bikeapp.pojos.PlanSpecification
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * Takes the RoomDatabase that owns saved_plans; every statement and query below is bound to this
 * one database.
 */
public class SavedPlanDao_Impl(
  __db: RoomDatabase,
) : SavedPlanDao {
  private val __db: RoomDatabase

  /**
   * Binds a SavedPlan to the INSERT OR REPLACE statement, so a plan whose row conflicts on a
   * unique key replaces the stored row instead of failing the insert.
   */
  private val __insertionAdapterOfSavedPlan: EntityInsertionAdapter<SavedPlan>

  /**
   * Compiled once and shared across calls; each use must acquire it, bind fresh arguments and
   * release it afterwards.
   */
  private val __preparedStmtOfDeleteOldHistoryPlans: SharedSQLiteStatement

  private val __preparedStmtOfDeleteById: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertionAdapterOfSavedPlan = object : EntityInsertionAdapter<SavedPlan>(__db) {
      // Placeholders 1 to 10 follow this column order, and bind below must fill them in exactly
      // the same order.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `saved_plans` (`responseId`,`planId`,`start`,`end`,`bikeFriendliness`,`distanceMeters`,`durationSeconds`,`planSpecification`,`savedManually`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: SavedPlan) {
        // Nullable text columns are written as SQL NULL when the property is absent.
        if (entity.responseId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.responseId)
        }
        statement.bindLong(2, entity.planId.toLong())
        if (entity.start == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.start)
        }
        if (entity.end == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.end)
        }
        // The sustainability property is stored in the bikeFriendliness column, and the read paths
        // map that column back to the same property.
        statement.bindLong(5, entity.sustainability.toLong())
        statement.bindLong(6, entity.distanceMeters.toLong())
        statement.bindLong(7, entity.durationSeconds.toLong())
        // The specification is stored as Gson JSON text; a null specification is serialized as the
        // JSON of an empty string rather than as SQL NULL, so column 8 always receives text.
        val _tmp: String = Gson().toJson(entity.planSpecification ?: "")
        statement.bindString(8, _tmp)
        // The flag is stored as 1 or 0, the values that the savedManually = 0 and savedManually =
        // 1 filters compare against.
        val _tmp_1: Int = if (entity.savedManually) 1 else 0
        statement.bindLong(9, _tmp_1.toLong())
        statement.bindLong(10, entity.timestamp)
      }
    }
    // Deletes a history row unless its responseId is among those of the newest limit history rows,
    // or its planId is among their planIds. Example with limit 2 and history rows A/1 at time 3,
    // B/2 at time 2 and C/1 at time 1: the kept sets are {A, B} and {1, 2}, so C/1 survives
    // through planId 1. Rows with savedManually = 1 are never matched.
    this.__preparedStmtOfDeleteOldHistoryPlans = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = """
            |DELETE FROM saved_plans WHERE 
            |        savedManually = 0 AND
            |        responseId NOT IN (SELECT responseId FROM saved_plans WHERE savedManually = 0 ORDER BY timestamp DESC LIMIT ?) AND
            |        planId NOT IN (SELECT planId FROM saved_plans WHERE savedManually = 0 ORDER BY timestamp DESC LIMIT ?)
            """.trimMargin()
        return _query
      }
    }
    // Both keys must match, so a plan is removed only by its full pair; with no matching row
    // nothing changes.
    this.__preparedStmtOfDeleteById = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM saved_plans WHERE responseId = ? AND planId = ?"
        return _query
      }
    }
  }

  /**
   * Runs on Room's transaction executor. If the adapter throws, endTransaction runs without
   * setTransactionSuccessful and rolls the insert back.
   */
  public override suspend fun insert(savedPlan: SavedPlan): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfSavedPlan.insert(savedPlan)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun deleteOldHistoryPlans(limit: Int): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      // Binding happens before the try, so the release in the outer finally still returns the
      // statement when the delete itself throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteOldHistoryPlans.acquire()
      var _argIndex: Int = 1
      // The same limit fills both placeholders, one for each subquery.
      _stmt.bindLong(_argIndex, limit.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, limit.toLong())
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteOldHistoryPlans.release(_stmt)
      }
    }
  })

  public override suspend fun deleteById(responseId: String, planId: Int): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // Same pattern as the pruning delete: acquire, bind both keys, run inside a transaction,
      // then always release.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteById.acquire()
      var _argIndex: Int = 1
      if (responseId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, responseId)
      }
      _argIndex = 2
      _stmt.bindLong(_argIndex, planId.toLong())
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteById.release(_stmt)
      }
    }
  })

  // Runs the interface's default implementation inside a single transaction.
  public override suspend fun insertHistoryAndClean(savedPlan: SavedPlan): Unit =
      __db.withTransaction {
    super@SavedPlanDao_Impl.insertHistoryAndClean(savedPlan)
  }

  /**
   * Emits the manually saved plans, newest first, and emits again each time Room reports that
   * saved_plans was written.
   */
  public override fun loadAllSavedManuallyFlow(): Flow<List<SavedPlan>> {
    val _sql: String = "SELECT * FROM saved_plans WHERE savedManually = 1 ORDER BY timestamp DESC"
    // The query is acquired once and reused by every rerun of the Callable, so it is released only
    // in finalize below and not after each read.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("saved_plans"), object : Callable<List<SavedPlan>> {
      public override fun call(): List<SavedPlan> {
        // Runs outside a transaction; no cancellation signal is passed here.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Columns are looked up by name, so the order in which SELECT * returns them does not
          // matter; a missing column throws.
          val _cursorIndexOfResponseId: Int = getColumnIndexOrThrow(_cursor, "responseId")
          val _cursorIndexOfPlanId: Int = getColumnIndexOrThrow(_cursor, "planId")
          val _cursorIndexOfStart: Int = getColumnIndexOrThrow(_cursor, "start")
          val _cursorIndexOfEnd: Int = getColumnIndexOrThrow(_cursor, "end")
          val _cursorIndexOfSustainability: Int = getColumnIndexOrThrow(_cursor,
              "bikeFriendliness")
          val _cursorIndexOfDistanceMeters: Int = getColumnIndexOrThrow(_cursor,
              "distanceMeters")
          val _cursorIndexOfDurationSeconds: Int = getColumnIndexOrThrow(_cursor,
              "durationSeconds")
          val _cursorIndexOfPlanSpecification: Int = getColumnIndexOrThrow(_cursor,
              "planSpecification")
          val _cursorIndexOfSavedManually: Int = getColumnIndexOrThrow(_cursor,
              "savedManually")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          // Sized to the row count so the list does not grow while rows are copied.
          val _result: MutableList<SavedPlan> = ArrayList<SavedPlan>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: SavedPlan
            val _tmpResponseId: String?
            if (_cursor.isNull(_cursorIndexOfResponseId)) {
              _tmpResponseId = null
            } else {
              _tmpResponseId = _cursor.getString(_cursorIndexOfResponseId)
            }
            val _tmpPlanId: Int
            _tmpPlanId = _cursor.getInt(_cursorIndexOfPlanId)
            val _tmpStart: String?
            if (_cursor.isNull(_cursorIndexOfStart)) {
              _tmpStart = null
            } else {
              _tmpStart = _cursor.getString(_cursorIndexOfStart)
            }
            val _tmpEnd: String?
            if (_cursor.isNull(_cursorIndexOfEnd)) {
              _tmpEnd = null
            } else {
              _tmpEnd = _cursor.getString(_cursorIndexOfEnd)
            }
            val _tmpSustainability: Int
            _tmpSustainability = _cursor.getInt(_cursorIndexOfSustainability)
            val _tmpDistanceMeters: Int
            _tmpDistanceMeters = _cursor.getInt(_cursorIndexOfDistanceMeters)
            val _tmpDurationSeconds: Int
            _tmpDurationSeconds = _cursor.getInt(_cursorIndexOfDurationSeconds)
            val _tmpPlanSpecification: PlanSpecification?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfPlanSpecification)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPlanSpecification)
            }
            // DataTypeConverters.restorePlanSpecification turns the stored JSON text back into a
            // PlanSpecification; a NULL column makes the !! throw before the converter is reached.
            _tmpPlanSpecification = DataTypeConverters.restorePlanSpecification(_tmp!!)
            val _tmpSavedManually: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfSavedManually)
            // Any nonzero stored value reads as true.
            _tmpSavedManually = _tmp_1 != 0
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            // responseId, start and end must be non-null in storage, otherwise the !! throws and
            // the whole emission fails.
            _item = SavedPlan(_tmpResponseId!!,_tmpPlanId,_tmpStart!!,_tmpEnd!!,_tmpSustainability,_tmpDistanceMeters,_tmpDurationSeconds,_tmpPlanSpecification,_tmpSavedManually,_tmpTimestamp)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Returns the shared query to Room's pool once this Callable is garbage collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Emits the newest limit rows of every kind, manual and history alike. The limit is bound only
   * once here, so a different limit needs a new Flow.
   */
  public override fun loadHistoryFlow(limit: Int): Flow<List<SavedPlan>> {
    val _sql: String = "SELECT * FROM saved_plans ORDER BY timestamp DESC LIMIT ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, limit.toLong())
    return CoroutinesRoom.createFlow(__db, false, arrayOf("saved_plans"), object :
        Callable<List<SavedPlan>> {
      public override fun call(): List<SavedPlan> {
        // Each change to saved_plans reruns this read with the same bound limit.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfResponseId: Int = getColumnIndexOrThrow(_cursor, "responseId")
          val _cursorIndexOfPlanId: Int = getColumnIndexOrThrow(_cursor, "planId")
          val _cursorIndexOfStart: Int = getColumnIndexOrThrow(_cursor, "start")
          val _cursorIndexOfEnd: Int = getColumnIndexOrThrow(_cursor, "end")
          val _cursorIndexOfSustainability: Int = getColumnIndexOrThrow(_cursor,
              "bikeFriendliness")
          val _cursorIndexOfDistanceMeters: Int = getColumnIndexOrThrow(_cursor,
              "distanceMeters")
          val _cursorIndexOfDurationSeconds: Int = getColumnIndexOrThrow(_cursor,
              "durationSeconds")
          val _cursorIndexOfPlanSpecification: Int = getColumnIndexOrThrow(_cursor,
              "planSpecification")
          val _cursorIndexOfSavedManually: Int = getColumnIndexOrThrow(_cursor,
              "savedManually")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _result: MutableList<SavedPlan> = ArrayList<SavedPlan>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: SavedPlan
            val _tmpResponseId: String?
            if (_cursor.isNull(_cursorIndexOfResponseId)) {
              _tmpResponseId = null
            } else {
              _tmpResponseId = _cursor.getString(_cursorIndexOfResponseId)
            }
            val _tmpPlanId: Int
            _tmpPlanId = _cursor.getInt(_cursorIndexOfPlanId)
            val _tmpStart: String?
            if (_cursor.isNull(_cursorIndexOfStart)) {
              _tmpStart = null
            } else {
              _tmpStart = _cursor.getString(_cursorIndexOfStart)
            }
            val _tmpEnd: String?
            if (_cursor.isNull(_cursorIndexOfEnd)) {
              _tmpEnd = null
            } else {
              _tmpEnd = _cursor.getString(_cursorIndexOfEnd)
            }
            val _tmpSustainability: Int
            _tmpSustainability = _cursor.getInt(_cursorIndexOfSustainability)
            val _tmpDistanceMeters: Int
            _tmpDistanceMeters = _cursor.getInt(_cursorIndexOfDistanceMeters)
            val _tmpDurationSeconds: Int
            _tmpDurationSeconds = _cursor.getInt(_cursorIndexOfDurationSeconds)
            val _tmpPlanSpecification: PlanSpecification?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfPlanSpecification)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPlanSpecification)
            }
            // Same conversion as in the manual-plan Flow: stored JSON text back to a
            // PlanSpecification, with NULL rejected by the !!.
            _tmpPlanSpecification = DataTypeConverters.restorePlanSpecification(_tmp!!)
            val _tmpSavedManually: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfSavedManually)
            _tmpSavedManually = _tmp_1 != 0
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            _item = SavedPlan(_tmpResponseId!!,_tmpPlanId,_tmpStart!!,_tmpEnd!!,_tmpSustainability,_tmpDistanceMeters,_tmpDurationSeconds,_tmpPlanSpecification,_tmpSavedManually,_tmpTimestamp)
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

  /**
   * Returns the first row matching both keys, or null when no row does.
   */
  public override suspend fun loadById(responseId: String, planId: Int): SavedPlan? {
    val _sql: String = "SELECT * FROM saved_plans WHERE responseId = ? AND planId = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    if (responseId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, responseId)
    }
    _argIndex = 2
    _statement.bindLong(_argIndex, planId.toLong())
    // Lets Room cancel the running query if the calling coroutine is cancelled.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // Passes false for the transaction flag, because this is a single read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<SavedPlan?> {
      public override fun call(): SavedPlan? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfResponseId: Int = getColumnIndexOrThrow(_cursor, "responseId")
          val _cursorIndexOfPlanId: Int = getColumnIndexOrThrow(_cursor, "planId")
          val _cursorIndexOfStart: Int = getColumnIndexOrThrow(_cursor, "start")
          val _cursorIndexOfEnd: Int = getColumnIndexOrThrow(_cursor, "end")
          val _cursorIndexOfSustainability: Int = getColumnIndexOrThrow(_cursor,
              "bikeFriendliness")
          val _cursorIndexOfDistanceMeters: Int = getColumnIndexOrThrow(_cursor,
              "distanceMeters")
          val _cursorIndexOfDurationSeconds: Int = getColumnIndexOrThrow(_cursor,
              "durationSeconds")
          val _cursorIndexOfPlanSpecification: Int = getColumnIndexOrThrow(_cursor,
              "planSpecification")
          val _cursorIndexOfSavedManually: Int = getColumnIndexOrThrow(_cursor,
              "savedManually")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _result: SavedPlan?
          if (_cursor.moveToFirst()) {
            val _tmpResponseId: String?
            if (_cursor.isNull(_cursorIndexOfResponseId)) {
              _tmpResponseId = null
            } else {
              _tmpResponseId = _cursor.getString(_cursorIndexOfResponseId)
            }
            val _tmpPlanId: Int
            _tmpPlanId = _cursor.getInt(_cursorIndexOfPlanId)
            val _tmpStart: String?
            if (_cursor.isNull(_cursorIndexOfStart)) {
              _tmpStart = null
            } else {
              _tmpStart = _cursor.getString(_cursorIndexOfStart)
            }
            val _tmpEnd: String?
            if (_cursor.isNull(_cursorIndexOfEnd)) {
              _tmpEnd = null
            } else {
              _tmpEnd = _cursor.getString(_cursorIndexOfEnd)
            }
            val _tmpSustainability: Int
            _tmpSustainability = _cursor.getInt(_cursorIndexOfSustainability)
            val _tmpDistanceMeters: Int
            _tmpDistanceMeters = _cursor.getInt(_cursorIndexOfDistanceMeters)
            val _tmpDurationSeconds: Int
            _tmpDurationSeconds = _cursor.getInt(_cursorIndexOfDurationSeconds)
            val _tmpPlanSpecification: PlanSpecification?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfPlanSpecification)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPlanSpecification)
            }
            _tmpPlanSpecification = DataTypeConverters.restorePlanSpecification(_tmp!!)
            val _tmpSavedManually: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfSavedManually)
            _tmpSavedManually = _tmp_1 != 0
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            _result = SavedPlan(_tmpResponseId!!,_tmpPlanId,_tmpStart!!,_tmpEnd!!,_tmpSustainability,_tmpDistanceMeters,_tmpDurationSeconds,_tmpPlanSpecification,_tmpSavedManually,_tmpTimestamp)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          // This query is used for a single read, so it is released right after that read, unlike
          // the queries held by the Flows.
          _statement.release()
        }
      }
    })
  }
}
