/*
 * Keeps the `badges` table of a Room database in step with Badge objects, writing each badge as
 * twenty columns and rebuilding it from those columns on every read. Writes use two adapters and
 * two shared DELETE statements that are built once in init and run inside database transactions.
 * Reads bind user, badge, mode or timestamp values into RoomSQLiteQuery objects and turn each
 * cursor row back into a Badge, rebuilding the nested Discipline from three columns and its
 * modes-of-transport set through DataTypeConverters. The LiveData and Flow reads rerun their query
 * whenever the `badges` table changes. The synchronous reads run once and release their statement
 * straight away.
 */
package com.cyrolix.bikeapp.persistence.dao

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.model.Discipline
import com.cyrolix.bikeapp.data.local.DataTypeConverters
import com.cyrolix.bikeapp.persistence.model.Badge
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Every adapter, shared statement and query below runs against the single __db passed in here.
 * That is what lets replaceAll wrap deleteAll and insertAll in one outer transaction that the
 * inner calls join.
 */
class BadgeDao_Impl(val __db: RoomDatabase) : BadgeDao {
  /**
   * Built once and reused by every insert call. Its statement uses INSERT OR REPLACE, so in SQLite
   * a row that clashes with an existing key is removed and the new row written in its place, and
   * inserting the same badge again overwrites it instead of failing.
   */
  val __insertionAdapterOfBadge: EntityInsertionAdapter<Badge>

  /**
   * Built once and used only by update. Its WHERE clause matches rows on both userId and badgeId,
   * so a badge with no stored row changes nothing and raises no error.
   */
  val __updateAdapterOfBadge: EntityDeletionOrUpdateAdapter<Badge>

  /**
   * Compiled once and lent out through acquire/release, so repeated calls to deleteAll reuse one
   * statement.
   */
  val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  /**
   * Shared like the statement above. Its single placeholder is bound again on every deleteForUser
   * call before the statement runs.
   */
  val __preparedStmtOfDeleteForUser: SharedSQLiteStatement

  init {
    // Each adapter and statement is created against __db before any method can use it, so a DAO
    // object is ready for use as soon as it is constructed.
    this.__insertionAdapterOfBadge = object : EntityInsertionAdapter<Badge>(__db) {
      // The position of each column in this list fixes its placeholder index in bind below: userId
      // is 1, badgeId is 2 and so on up to modesOfTransport at 20. Adding or reordering a column
      // means changing both this list and every bind index.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `badges` (`userId`,`badgeId`,`badgeLevel`,`currentValue`,`nextLevelValue`,`name`,`callForAction`,`description`,`achievement`,`partnershipLevel`,`logoURL`,`gearURL`,`partnerLogoURL`,`partnerWeb`,`priority`,`timestamp`,`seen`,`disciplineId`,`modeOfTransport`,`modesOfTransport`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Nullable strings are bound as SQL NULL when absent, and Int fields are widened with toLong
      // because SupportSQLiteStatement binds every integer as a 64-bit long.
      protected override fun bind(stmt: SupportSQLiteStatement, value: Badge) {
        if (value.userId == null) {
          stmt.bindNull(1)
        } else {
          stmt.bindString(1, value.userId)
        }
        if (value.badgeId == null) {
          stmt.bindNull(2)
        } else {
          stmt.bindString(2, value.badgeId)
        }
        // badgeLevel, currentValue and nextLevelValue are bound without a null check, so the shown
        // code always writes an integer into these three columns.
        stmt.bindLong(3, value.badgeLevel.toLong())
        stmt.bindLong(4, value.currentValue.toLong())
        stmt.bindLong(5, value.nextLevelValue.toLong())
        if (value.name == null) {
          stmt.bindNull(6)
        } else {
          stmt.bindString(6, value.name)
        }
        if (value.callForAction == null) {
          stmt.bindNull(7)
        } else {
          stmt.bindString(7, value.callForAction)
        }
        if (value.description == null) {
          stmt.bindNull(8)
        } else {
          stmt.bindString(8, value.description)
        }
        if (value.achievement == null) {
          stmt.bindNull(9)
        } else {
          stmt.bindString(9, value.achievement)
        }
        stmt.bindLong(10, value.partnershipLevel.toLong())
        if (value.logoURL == null) {
          stmt.bindNull(11)
        } else {
          stmt.bindString(11, value.logoURL)
        }
        if (value.gearURL == null) {
          stmt.bindNull(12)
        } else {
          stmt.bindString(12, value.gearURL)
        }
        if (value.partnerLogoURL == null) {
          stmt.bindNull(13)
        } else {
          stmt.bindString(13, value.partnerLogoURL)
        }
        if (value.partnerWeb == null) {
          stmt.bindNull(14)
        } else {
          stmt.bindString(14, value.partnerWeb)
        }
        stmt.bindLong(15, value.priority.toLong())
        // timestamp is already a Long and is bound as is. The read methods compare it with a
        // strict greater-than, so its unit must match the value callers pass to loadSync and
        // freshForUser.
        stmt.bindLong(16, value.timestamp)
        // SQLite has no boolean type, so seen is stored as 1 for true and 0 for false. The readers
        // map any nonzero value back to true.
        val _tmp: Int = if (value.seen) 1 else 0
        stmt.bindLong(17, _tmp.toLong())
        // The embedded Discipline is spread over columns 18 to 20. Reading it once into a local
        // avoids evaluating value.discipline again for each of the three columns.
        val _tmpDiscipline: Discipline? = value.discipline
        if (_tmpDiscipline != null) {
          if (_tmpDiscipline.disciplineId == null) {
            stmt.bindNull(18)
          } else {
            stmt.bindString(18, _tmpDiscipline.disciplineId)
          }
          if (_tmpDiscipline.modeOfTransport == null) {
            stmt.bindNull(19)
          } else {
            stmt.bindString(19, _tmpDiscipline.modeOfTransport)
          }
          // The set of modes of transport is turned into one string by
          // DataTypeConverters.saveBikeTypes. If the converter returns null, column 20 is stored
          // as NULL.
          val _tmp_1: String? = DataTypeConverters.saveBikeTypes(_tmpDiscipline.modesOfTransport)
          if (_tmp_1 == null) {
            stmt.bindNull(20)
          } else {
            stmt.bindString(20, _tmp_1)
          }
        } else {
          // With no discipline, all three of its columns are NULL. The read paths turn exactly
          // this all-NULL case back into a null discipline, so a Badge without a discipline
          // survives a write and read unchanged.
          stmt.bindNull(18)
          stmt.bindNull(19)
          stmt.bindNull(20)
        }
      }
    }
    // The UPDATE statement has 22 placeholders: the 20 SET values in the same order as the insert,
    // followed by the two WHERE keys.
    this.__updateAdapterOfBadge = object : EntityDeletionOrUpdateAdapter<Badge>(__db) {
      // OR REPLACE lets the update overwrite another row if the new values would clash with a
      // unique key. SET rewrites userId and badgeId with the very values used in WHERE, so the key
      // of the matched row stays the same.
      protected override fun createQuery(): String =
          "UPDATE OR REPLACE `badges` SET `userId` = ?,`badgeId` = ?,`badgeLevel` = ?,`currentValue` = ?,`nextLevelValue` = ?,`name` = ?,`callForAction` = ?,`description` = ?,`achievement` = ?,`partnershipLevel` = ?,`logoURL` = ?,`gearURL` = ?,`partnerLogoURL` = ?,`partnerWeb` = ?,`priority` = ?,`timestamp` = ?,`seen` = ?,`disciplineId` = ?,`modeOfTransport` = ?,`modesOfTransport` = ? WHERE `userId` = ? AND `badgeId` = ?"

      // Indices 1 to 20 are bound exactly as in the insertion adapter. Any change to one bind must
      // be copied into the other so that both statements stay aligned with the column list.
      protected override fun bind(stmt: SupportSQLiteStatement, value: Badge) {
        if (value.userId == null) {
          stmt.bindNull(1)
        } else {
          stmt.bindString(1, value.userId)
        }
        if (value.badgeId == null) {
          stmt.bindNull(2)
        } else {
          stmt.bindString(2, value.badgeId)
        }
        stmt.bindLong(3, value.badgeLevel.toLong())
        stmt.bindLong(4, value.currentValue.toLong())
        stmt.bindLong(5, value.nextLevelValue.toLong())
        if (value.name == null) {
          stmt.bindNull(6)
        } else {
          stmt.bindString(6, value.name)
        }
        if (value.callForAction == null) {
          stmt.bindNull(7)
        } else {
          stmt.bindString(7, value.callForAction)
        }
        if (value.description == null) {
          stmt.bindNull(8)
        } else {
          stmt.bindString(8, value.description)
        }
        if (value.achievement == null) {
          stmt.bindNull(9)
        } else {
          stmt.bindString(9, value.achievement)
        }
        stmt.bindLong(10, value.partnershipLevel.toLong())
        if (value.logoURL == null) {
          stmt.bindNull(11)
        } else {
          stmt.bindString(11, value.logoURL)
        }
        if (value.gearURL == null) {
          stmt.bindNull(12)
        } else {
          stmt.bindString(12, value.gearURL)
        }
        if (value.partnerLogoURL == null) {
          stmt.bindNull(13)
        } else {
          stmt.bindString(13, value.partnerLogoURL)
        }
        if (value.partnerWeb == null) {
          stmt.bindNull(14)
        } else {
          stmt.bindString(14, value.partnerWeb)
        }
        stmt.bindLong(15, value.priority.toLong())
        stmt.bindLong(16, value.timestamp)
        val _tmp: Int = if (value.seen) 1 else 0
        stmt.bindLong(17, _tmp.toLong())
        // The discipline columns follow the same rule as on insert: if the discipline is null, all
        // three are NULL, which the readers turn back into a null discipline.
        val _tmpDiscipline: Discipline? = value.discipline
        if (_tmpDiscipline != null) {
          if (_tmpDiscipline.disciplineId == null) {
            stmt.bindNull(18)
          } else {
            stmt.bindString(18, _tmpDiscipline.disciplineId)
          }
          if (_tmpDiscipline.modeOfTransport == null) {
            stmt.bindNull(19)
          } else {
            stmt.bindString(19, _tmpDiscipline.modeOfTransport)
          }
          val _tmp_1: String? = DataTypeConverters.saveBikeTypes(_tmpDiscipline.modesOfTransport)
          if (_tmp_1 == null) {
            stmt.bindNull(20)
          } else {
            stmt.bindString(20, _tmp_1)
          }
        } else {
          stmt.bindNull(18)
          stmt.bindNull(19)
          stmt.bindNull(20)
        }
        // Indices 21 and 22 bind the key a second time for the WHERE clause. For example, a Badge
        // with userId "u1" and badgeId "b7" updates only the row where both columns hold those
        // values. A null key binds NULL, and `= NULL` matches no row in SQL.
        if (value.userId == null) {
          stmt.bindNull(21)
        } else {
          stmt.bindString(21, value.userId)
        }
        if (value.badgeId == null) {
          stmt.bindNull(22)
        } else {
          stmt.bindString(22, value.badgeId)
        }
      }
    }
    // Deletes every row of the table, for all users. It takes no arguments, so nothing needs
    // binding before it runs.
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM badges"
    }
    this.__preparedStmtOfDeleteForUser = object : SharedSQLiteStatement(__db) {
      // The SQL names the column userID while the table uses userId. SQLite compares identifiers
      // without regard to case, so this still filters on the userId column.
      public override fun createQuery(): String = "DELETE FROM badges WHERE userID = ?"
    }
  }

  /**
   * Inserts the whole list in one transaction. If any row fails, setTransactionSuccessful is
   * skipped and endTransaction rolls back every row already written by this call. An empty list
   * commits an empty transaction.
   */
  public fun insertAll(badges: List<Badge>) {
    // Throws if this blocking call is made inside a coroutine-based Room transaction. Such calls
    // must go through the suspend variants instead.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // The adapter binds and executes its statement once per badge in list order. With two badges
      // that share a key, the later one replaces the earlier one.
      __insertionAdapterOfBadge.insert(badges)
      __db.setTransactionSuccessful()
    } finally {
      // endTransaction runs on both success and failure. Without the success mark it rolls back,
      // so a thrown exception never leaves half the list stored.
      __db.endTransaction()
    }
  }

  /**
   * CoroutinesRoom.execute with inTransaction set to true runs the callable on Room's transaction
   * executor and suspends the caller until it finishes. This keeps the blocking insert off the
   * calling thread.
   */
  public override suspend fun insertAllSuspend(badges: List<Badge>): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      // The transaction is opened inside the callable so that all inserts commit together on the
      // executor thread, or are rolled back together if one throws.
      __db.beginTransaction()
      try {
        __insertionAdapterOfBadge.insert(badges)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Same flow as insertAllSuspend but for one badge. Because of INSERT OR REPLACE, an existing
   * badge with the same key is overwritten.
   */
  public override suspend fun insertSuspend(badge: Badge): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // Binds the single badge into the shared insertion statement and runs it once.
        __insertionAdapterOfBadge.insert(badge)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  // Clears the table and inserts the given badges within a single transaction.
  public override fun replaceAll(badges: List<Badge>) {
    // This outer transaction wraps the nested ones in deleteAll and insertAll. Android SQLite
    // joins nested transactions to the outer one, so a failure during the insert also rolls back
    // the delete, and the old rows come back.
    __db.beginTransaction()
    try {
      // Clears the rows of every user, not only those of the users in the new list. Other users'
      // badges are therefore gone after this call.
      deleteAll()
      if (badges != null) {
        // insertAll opens its own transaction, which here joins the outer one. Its own success
        // mark does not commit anything until the outer transaction below is marked successful.
        insertAll(badges)
      }
      // Reached only when both the delete and the insert returned without throwing. Only then does
      // endTransaction commit the swap as one change.
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Runs the update adapter in a transaction. Nothing is returned, so a caller cannot tell whether
   * a row actually matched the badge's userId and badgeId.
   */
  public override fun update(badge: Badge) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // handle binds the badge with the update adapter's bind and executes the UPDATE once.
      __updateAdapterOfBadge.handle(badge)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Acquires the shared DELETE statement, runs it in a transaction, then hands the statement back
   * for the next call.
   */
  public fun deleteAll() {
    __db.assertNotSuspendingTransaction()
    // The statement is acquired before the transaction begins and is released only in finally,
    // after endTransaction, so it is returned even when execution throws.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
    __db.beginTransaction()
    try {
      // The number of deleted rows that executeUpdateDelete returns is ignored, so callers are not
      // told how many badges were removed.
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
      __preparedStmtOfDeleteAll.release(_stmt)
    }
  }

  /**
   * Deletes only the rows whose userId equals the argument. The rows of other users are kept.
   */
  public override fun deleteForUser(userId: String) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteForUser.acquire()
    var _argIndex: Int = 1
    // The user id is bound on every call, replacing the value from the previous call, before the
    // statement is executed.
    _stmt.bindString(_argIndex, userId)
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
      __preparedStmtOfDeleteForUser.release(_stmt)
    }
  }

  /**
   * Returns LiveData that runs the query when it becomes active and again each time the `badges`
   * table changes. Each run yields a fresh list of this user's badges in ascending priority order.
   */
  public override fun loadAll(userId: String): LiveData<List<Badge>> {
    // ORDER BY priority sorts ascending. Rows with equal priority come back in no defined order.
    val _sql: String = "SELECT * FROM badges WHERE userId = ? ORDER BY priority"
    // Takes a query object from Room's pool sized for one argument. It stays bound to this user
    // for the whole life of the LiveData.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, userId)
    // Any write to `badges` triggers a rerun, even a write for another user, because invalidation
    // is tracked per table. With inTransaction false the query runs without a wrapping
    // transaction.
    return __db.invalidationTracker.createLiveData(arrayOf("badges"), false,
        object : Callable<List<Badge>?> {
      public override fun call(): List<Badge>? {
        // The same bound statement is run again on every invalidation, and a new cursor is opened
        // each time.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column indices are looked up by name on each run, so the order of columns in SELECT *
          // does not matter. A column missing from the table makes getColumnIndexOrThrow throw.
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
          val _cursorIndexOfBadgeId: Int = getColumnIndexOrThrow(_cursor, "badgeId")
          val _cursorIndexOfBadgeLevel: Int = getColumnIndexOrThrow(_cursor, "badgeLevel")
          val _cursorIndexOfCurrentValue: Int = getColumnIndexOrThrow(_cursor, "currentValue")
          val _cursorIndexOfNextLevelValue: Int = getColumnIndexOrThrow(_cursor, "nextLevelValue")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfCallForAction: Int = getColumnIndexOrThrow(_cursor, "callForAction")
          val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
          val _cursorIndexOfAchievement: Int = getColumnIndexOrThrow(_cursor, "achievement")
          val _cursorIndexOfPartnershipLevel: Int = getColumnIndexOrThrow(_cursor, "partnershipLevel")
          val _cursorIndexOfLogoURL: Int = getColumnIndexOrThrow(_cursor, "logoURL")
          val _cursorIndexOfGearURL: Int = getColumnIndexOrThrow(_cursor, "gearURL")
          val _cursorIndexOfPartnerLogoURL: Int = getColumnIndexOrThrow(_cursor, "partnerLogoURL")
          val _cursorIndexOfPartnerWeb: Int = getColumnIndexOrThrow(_cursor, "partnerWeb")
          val _cursorIndexOfPriority: Int = getColumnIndexOrThrow(_cursor, "priority")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfSeen: Int = getColumnIndexOrThrow(_cursor, "seen")
          val _cursorIndexOfDisciplineId: Int = getColumnIndexOrThrow(_cursor, "disciplineId")
          val _cursorIndexOfModeOfTransport: Int = getColumnIndexOrThrow(_cursor, "modeOfTransport")
          val _cursorIndexOfModesOfTransport: Int = getColumnIndexOrThrow(_cursor, "modesOfTransport")
          // The list is sized up front from the cursor's row count, so adding the rows does not
          // need to grow it.
          val _result: ArrayList<Badge> = ArrayList<Badge>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Badge
            val _tmpUserId: String?
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
            }
            val _tmpBadgeId: String?
            if (_cursor.isNull(_cursorIndexOfBadgeId)) {
              _tmpBadgeId = null
            } else {
              _tmpBadgeId = _cursor.getString(_cursorIndexOfBadgeId)
            }
            // The integer columns are read with no null check, unlike the nullable string columns
            // above them.
            val _tmpBadgeLevel: Int = _cursor.getInt(_cursorIndexOfBadgeLevel)
            val _tmpCurrentValue: Int = _cursor.getInt(_cursorIndexOfCurrentValue)
            val _tmpNextLevelValue: Int = _cursor.getInt(_cursorIndexOfNextLevelValue)
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            val _tmpCallForAction: String?
            if (_cursor.isNull(_cursorIndexOfCallForAction)) {
              _tmpCallForAction = null
            } else {
              _tmpCallForAction = _cursor.getString(_cursorIndexOfCallForAction)
            }
            val _tmpDescription: String?
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            }
            val _tmpAchievement: String?
            if (_cursor.isNull(_cursorIndexOfAchievement)) {
              _tmpAchievement = null
            } else {
              _tmpAchievement = _cursor.getString(_cursorIndexOfAchievement)
            }
            val _tmpPartnershipLevel: Int = _cursor.getInt(_cursorIndexOfPartnershipLevel)
            val _tmpLogoURL: String?
            if (_cursor.isNull(_cursorIndexOfLogoURL)) {
              _tmpLogoURL = null
            } else {
              _tmpLogoURL = _cursor.getString(_cursorIndexOfLogoURL)
            }
            val _tmpGearURL: String?
            if (_cursor.isNull(_cursorIndexOfGearURL)) {
              _tmpGearURL = null
            } else {
              _tmpGearURL = _cursor.getString(_cursorIndexOfGearURL)
            }
            val _tmpPartnerLogoURL: String?
            if (_cursor.isNull(_cursorIndexOfPartnerLogoURL)) {
              _tmpPartnerLogoURL = null
            } else {
              _tmpPartnerLogoURL = _cursor.getString(_cursorIndexOfPartnerLogoURL)
            }
            val _tmpPartnerWeb: String?
            if (_cursor.isNull(_cursorIndexOfPartnerWeb)) {
              _tmpPartnerWeb = null
            } else {
              _tmpPartnerWeb = _cursor.getString(_cursorIndexOfPartnerWeb)
            }
            val _tmpPriority: Int = _cursor.getInt(_cursorIndexOfPriority)
            val _tmpTimestamp: Long = _cursor.getLong(_cursorIndexOfTimestamp)
            val _tmpSeen: Boolean
            val _tmp: Int = _cursor.getInt(_cursorIndexOfSeen)
            // Any nonzero stored value reads as seen. For example, 1 gives true and 0 gives false.
            _tmpSeen = _tmp != 0
            // The discipline is null only when all three of its columns are NULL. If just
            // modeOfTransport is set, a Discipline is still built, with a null disciplineId and
            // whatever restoreBikeTypes returns for a null string.
            val _tmpDiscipline: Discipline?
            if (_cursor.isNull(_cursorIndexOfDisciplineId) && _cursor.isNull(_cursorIndexOfModeOfTransport)
                && _cursor.isNull(_cursorIndexOfModesOfTransport)) {
              _tmpDiscipline = null
            } else {
              val _tmpDisciplineId: String?
              if (_cursor.isNull(_cursorIndexOfDisciplineId)) {
                _tmpDisciplineId = null
              } else {
                _tmpDisciplineId = _cursor.getString(_cursorIndexOfDisciplineId)
              }
              val _tmpModeOfTransport: String?
              if (_cursor.isNull(_cursorIndexOfModeOfTransport)) {
                _tmpModeOfTransport = null
              } else {
                _tmpModeOfTransport = _cursor.getString(_cursorIndexOfModeOfTransport)
              }
              val _tmp_1: String?
              if (_cursor.isNull(_cursorIndexOfModesOfTransport)) {
                _tmp_1 = null
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfModesOfTransport)
              }
              // restoreBikeTypes turns the stored string back into a set. It is passed null when
              // the column is NULL, so its own handling of null decides the set in that case.
              val _tmpModesOfTransport: Set<ModeOfTransport>? = DataTypeConverters.restoreBikeTypes(_tmp_1)
              _tmpDiscipline = Discipline(_tmpDisciplineId,_tmpModeOfTransport,_tmpModesOfTransport)
            }
            // The `!!` on userId and badgeId throws NullPointerException for a row with NULL in
            // either column. The constructor takes discipline before priority, an order that
            // differs from the column order.
            _item = Badge(_tmpUserId!!,_tmpBadgeId!!,_tmpBadgeLevel,_tmpCurrentValue,_tmpNextLevelValue,_tmpName,_tmpCallForAction,_tmpDescription,_tmpAchievement,_tmpPartnershipLevel,_tmpLogoURL,_tmpGearURL,_tmpPartnerLogoURL,_tmpPartnerWeb,_tmpDiscipline,_tmpPriority,_tmpTimestamp,_tmpSeen)
            _result.add(_item)
          }
          return _result
        } finally {
          // Only the cursor is closed after each run. The statement stays open so the next
          // invalidation can run it again.
          _cursor.close()
        }
      }

      // The pooled statement goes back to the pool only when this Callable is garbage-collected,
      // which happens after the LiveData holding it is no longer referenced.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Adds a filter on the modeOfTransport column. Badges with no discipline store NULL there, and
   * `NULL = ?` is never true in SQL, so those badges never appear in this list.
   */
  public override fun loadAll(userId: String, gamificationMode: String): LiveData<List<Badge>> {
    val _sql: String = "SELECT * FROM badges WHERE userId = ? AND modeOfTransport = ? ORDER BY priority"
    // Two placeholders: the user id at index 1 and the mode at index 2, bound in the same order as
    // they appear in the SQL.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, userId)
    _argIndex = 2
    if (gamificationMode == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, gamificationMode)
    }
    // Invalidation watches the whole `badges` table, so writes that cannot change this filtered
    // result still cause a rerun and a new emission.
    return __db.invalidationTracker.createLiveData(arrayOf("badges"), false,
        object : Callable<List<Badge>?> {
      public override fun call(): List<Badge>? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Rows are mapped with the same column lookups and null rules as the unfiltered loadAll.
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
          val _cursorIndexOfBadgeId: Int = getColumnIndexOrThrow(_cursor, "badgeId")
          val _cursorIndexOfBadgeLevel: Int = getColumnIndexOrThrow(_cursor, "badgeLevel")
          val _cursorIndexOfCurrentValue: Int = getColumnIndexOrThrow(_cursor, "currentValue")
          val _cursorIndexOfNextLevelValue: Int = getColumnIndexOrThrow(_cursor, "nextLevelValue")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfCallForAction: Int = getColumnIndexOrThrow(_cursor, "callForAction")
          val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
          val _cursorIndexOfAchievement: Int = getColumnIndexOrThrow(_cursor, "achievement")
          val _cursorIndexOfPartnershipLevel: Int = getColumnIndexOrThrow(_cursor, "partnershipLevel")
          val _cursorIndexOfLogoURL: Int = getColumnIndexOrThrow(_cursor, "logoURL")
          val _cursorIndexOfGearURL: Int = getColumnIndexOrThrow(_cursor, "gearURL")
          val _cursorIndexOfPartnerLogoURL: Int = getColumnIndexOrThrow(_cursor, "partnerLogoURL")
          val _cursorIndexOfPartnerWeb: Int = getColumnIndexOrThrow(_cursor, "partnerWeb")
          val _cursorIndexOfPriority: Int = getColumnIndexOrThrow(_cursor, "priority")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfSeen: Int = getColumnIndexOrThrow(_cursor, "seen")
          val _cursorIndexOfDisciplineId: Int = getColumnIndexOrThrow(_cursor, "disciplineId")
          val _cursorIndexOfModeOfTransport: Int = getColumnIndexOrThrow(_cursor, "modeOfTransport")
          val _cursorIndexOfModesOfTransport: Int = getColumnIndexOrThrow(_cursor, "modesOfTransport")
          val _result: ArrayList<Badge> = ArrayList<Badge>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Badge
            val _tmpUserId: String?
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
            }
            val _tmpBadgeId: String?
            if (_cursor.isNull(_cursorIndexOfBadgeId)) {
              _tmpBadgeId = null
            } else {
              _tmpBadgeId = _cursor.getString(_cursorIndexOfBadgeId)
            }
            val _tmpBadgeLevel: Int = _cursor.getInt(_cursorIndexOfBadgeLevel)
            val _tmpCurrentValue: Int = _cursor.getInt(_cursorIndexOfCurrentValue)
            val _tmpNextLevelValue: Int = _cursor.getInt(_cursorIndexOfNextLevelValue)
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            val _tmpCallForAction: String?
            if (_cursor.isNull(_cursorIndexOfCallForAction)) {
              _tmpCallForAction = null
            } else {
              _tmpCallForAction = _cursor.getString(_cursorIndexOfCallForAction)
            }
            val _tmpDescription: String?
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            }
            val _tmpAchievement: String?
            if (_cursor.isNull(_cursorIndexOfAchievement)) {
              _tmpAchievement = null
            } else {
              _tmpAchievement = _cursor.getString(_cursorIndexOfAchievement)
            }
            val _tmpPartnershipLevel: Int = _cursor.getInt(_cursorIndexOfPartnershipLevel)
            val _tmpLogoURL: String?
            if (_cursor.isNull(_cursorIndexOfLogoURL)) {
              _tmpLogoURL = null
            } else {
              _tmpLogoURL = _cursor.getString(_cursorIndexOfLogoURL)
            }
            val _tmpGearURL: String?
            if (_cursor.isNull(_cursorIndexOfGearURL)) {
              _tmpGearURL = null
            } else {
              _tmpGearURL = _cursor.getString(_cursorIndexOfGearURL)
            }
            val _tmpPartnerLogoURL: String?
            if (_cursor.isNull(_cursorIndexOfPartnerLogoURL)) {
              _tmpPartnerLogoURL = null
            } else {
              _tmpPartnerLogoURL = _cursor.getString(_cursorIndexOfPartnerLogoURL)
            }
            val _tmpPartnerWeb: String?
            if (_cursor.isNull(_cursorIndexOfPartnerWeb)) {
              _tmpPartnerWeb = null
            } else {
              _tmpPartnerWeb = _cursor.getString(_cursorIndexOfPartnerWeb)
            }
            val _tmpPriority: Int = _cursor.getInt(_cursorIndexOfPriority)
            val _tmpTimestamp: Long = _cursor.getLong(_cursorIndexOfTimestamp)
            val _tmpSeen: Boolean
            val _tmp: Int = _cursor.getInt(_cursorIndexOfSeen)
            // As in the other readers, any nonzero value in seen reads as true.
            _tmpSeen = _tmp != 0
            val _tmpDiscipline: Discipline?
            if (_cursor.isNull(_cursorIndexOfDisciplineId) && _cursor.isNull(_cursorIndexOfModeOfTransport)
                && _cursor.isNull(_cursorIndexOfModesOfTransport)) {
              _tmpDiscipline = null
            } else {
              val _tmpDisciplineId: String?
              if (_cursor.isNull(_cursorIndexOfDisciplineId)) {
                _tmpDisciplineId = null
              } else {
                _tmpDisciplineId = _cursor.getString(_cursorIndexOfDisciplineId)
              }
              val _tmpModeOfTransport: String?
              if (_cursor.isNull(_cursorIndexOfModeOfTransport)) {
                _tmpModeOfTransport = null
              } else {
                _tmpModeOfTransport = _cursor.getString(_cursorIndexOfModeOfTransport)
              }
              val _tmp_1: String?
              if (_cursor.isNull(_cursorIndexOfModesOfTransport)) {
                _tmp_1 = null
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfModesOfTransport)
              }
              val _tmpModesOfTransport: Set<ModeOfTransport>? = DataTypeConverters.restoreBikeTypes(_tmp_1)
              _tmpDiscipline = Discipline(_tmpDisciplineId,_tmpModeOfTransport,_tmpModesOfTransport)
            }
            // Throws NullPointerException if the row's userId or badgeId is NULL, just as in the
            // unfiltered reader.
            _item = Badge(_tmpUserId!!,_tmpBadgeId!!,_tmpBadgeLevel,_tmpCurrentValue,_tmpNextLevelValue,_tmpName,_tmpCallForAction,_tmpDescription,_tmpAchievement,_tmpPartnershipLevel,_tmpLogoURL,_tmpGearURL,_tmpPartnerLogoURL,_tmpPartnerWeb,_tmpDiscipline,_tmpPriority,_tmpTimestamp,_tmpSeen)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Ties the release of the statement to garbage collection of the Callable, as in the other
      // observable reads.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Flow counterpart of loadAll(userId). The query runs when the Flow is collected and again after
   * each change to `badges`, and each run emits a complete list ordered by priority.
   */
  public override fun loadAllAsFlow(userId: String): Flow<List<Badge>> {
    val _sql: String = "SELECT * FROM badges WHERE userId = ? ORDER BY priority"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (userId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, userId)
    }
    // createFlow watches the `badges` table and runs the callable off the collecting coroutine.
    // inTransaction is false, so no transaction wraps each run.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("badges"),
        object : Callable<List<Badge>> {
      public override fun call(): List<Badge> {
        // Each emission comes from a new cursor over the same bound statement.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
          val _cursorIndexOfBadgeId: Int = getColumnIndexOrThrow(_cursor, "badgeId")
          val _cursorIndexOfBadgeLevel: Int = getColumnIndexOrThrow(_cursor, "badgeLevel")
          val _cursorIndexOfCurrentValue: Int = getColumnIndexOrThrow(_cursor, "currentValue")
          val _cursorIndexOfNextLevelValue: Int = getColumnIndexOrThrow(_cursor, "nextLevelValue")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfCallForAction: Int = getColumnIndexOrThrow(_cursor, "callForAction")
          val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
          val _cursorIndexOfAchievement: Int = getColumnIndexOrThrow(_cursor, "achievement")
          val _cursorIndexOfPartnershipLevel: Int = getColumnIndexOrThrow(_cursor, "partnershipLevel")
          val _cursorIndexOfLogoURL: Int = getColumnIndexOrThrow(_cursor, "logoURL")
          val _cursorIndexOfGearURL: Int = getColumnIndexOrThrow(_cursor, "gearURL")
          val _cursorIndexOfPartnerLogoURL: Int = getColumnIndexOrThrow(_cursor, "partnerLogoURL")
          val _cursorIndexOfPartnerWeb: Int = getColumnIndexOrThrow(_cursor, "partnerWeb")
          val _cursorIndexOfPriority: Int = getColumnIndexOrThrow(_cursor, "priority")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfSeen: Int = getColumnIndexOrThrow(_cursor, "seen")
          val _cursorIndexOfDisciplineId: Int = getColumnIndexOrThrow(_cursor, "disciplineId")
          val _cursorIndexOfModeOfTransport: Int = getColumnIndexOrThrow(_cursor, "modeOfTransport")
          val _cursorIndexOfModesOfTransport: Int = getColumnIndexOrThrow(_cursor, "modesOfTransport")
          // An empty result emits an empty list, not null.
          val _result: ArrayList<Badge> = ArrayList<Badge>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Badge
            val _tmpUserId: String?
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
            }
            val _tmpBadgeId: String?
            if (_cursor.isNull(_cursorIndexOfBadgeId)) {
              _tmpBadgeId = null
            } else {
              _tmpBadgeId = _cursor.getString(_cursorIndexOfBadgeId)
            }
            val _tmpBadgeLevel: Int = _cursor.getInt(_cursorIndexOfBadgeLevel)
            val _tmpCurrentValue: Int = _cursor.getInt(_cursorIndexOfCurrentValue)
            val _tmpNextLevelValue: Int = _cursor.getInt(_cursorIndexOfNextLevelValue)
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            val _tmpCallForAction: String?
            if (_cursor.isNull(_cursorIndexOfCallForAction)) {
              _tmpCallForAction = null
            } else {
              _tmpCallForAction = _cursor.getString(_cursorIndexOfCallForAction)
            }
            val _tmpDescription: String?
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            }
            val _tmpAchievement: String?
            if (_cursor.isNull(_cursorIndexOfAchievement)) {
              _tmpAchievement = null
            } else {
              _tmpAchievement = _cursor.getString(_cursorIndexOfAchievement)
            }
            val _tmpPartnershipLevel: Int = _cursor.getInt(_cursorIndexOfPartnershipLevel)
            val _tmpLogoURL: String?
            if (_cursor.isNull(_cursorIndexOfLogoURL)) {
              _tmpLogoURL = null
            } else {
              _tmpLogoURL = _cursor.getString(_cursorIndexOfLogoURL)
            }
            val _tmpGearURL: String?
            if (_cursor.isNull(_cursorIndexOfGearURL)) {
              _tmpGearURL = null
            } else {
              _tmpGearURL = _cursor.getString(_cursorIndexOfGearURL)
            }
            val _tmpPartnerLogoURL: String?
            if (_cursor.isNull(_cursorIndexOfPartnerLogoURL)) {
              _tmpPartnerLogoURL = null
            } else {
              _tmpPartnerLogoURL = _cursor.getString(_cursorIndexOfPartnerLogoURL)
            }
            val _tmpPartnerWeb: String?
            if (_cursor.isNull(_cursorIndexOfPartnerWeb)) {
              _tmpPartnerWeb = null
            } else {
              _tmpPartnerWeb = _cursor.getString(_cursorIndexOfPartnerWeb)
            }
            val _tmpPriority: Int = _cursor.getInt(_cursorIndexOfPriority)
            val _tmpTimestamp: Long = _cursor.getLong(_cursorIndexOfTimestamp)
            val _tmpSeen: Boolean
            val _tmp: Int = _cursor.getInt(_cursorIndexOfSeen)
            // Any nonzero value in seen reads as true.
            _tmpSeen = _tmp != 0
            val _tmpDiscipline: Discipline?
            if (_cursor.isNull(_cursorIndexOfDisciplineId) && _cursor.isNull(_cursorIndexOfModeOfTransport)
                && _cursor.isNull(_cursorIndexOfModesOfTransport)) {
              _tmpDiscipline = null
            } else {
              val _tmpDisciplineId: String?
              if (_cursor.isNull(_cursorIndexOfDisciplineId)) {
                _tmpDisciplineId = null
              } else {
                _tmpDisciplineId = _cursor.getString(_cursorIndexOfDisciplineId)
              }
              val _tmpModeOfTransport: String?
              if (_cursor.isNull(_cursorIndexOfModeOfTransport)) {
                _tmpModeOfTransport = null
              } else {
                _tmpModeOfTransport = _cursor.getString(_cursorIndexOfModeOfTransport)
              }
              val _tmp_1: String?
              if (_cursor.isNull(_cursorIndexOfModesOfTransport)) {
                _tmp_1 = null
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfModesOfTransport)
              }
              val _tmpModesOfTransport: Set<ModeOfTransport>? = DataTypeConverters.restoreBikeTypes(_tmp_1)
              _tmpDiscipline = Discipline(_tmpDisciplineId,_tmpModeOfTransport,_tmpModesOfTransport)
            }
            // A NULL userId or badgeId in a row makes the `!!` throw, and the exception surfaces
            // to the collector of the Flow.
            _item = Badge(_tmpUserId!!,_tmpBadgeId!!,_tmpBadgeLevel,_tmpCurrentValue,_tmpNextLevelValue,_tmpName,_tmpCallForAction,_tmpDescription,_tmpAchievement,_tmpPartnershipLevel,_tmpLogoURL,_tmpGearURL,_tmpPartnerLogoURL,_tmpPartnerWeb,_tmpDiscipline,_tmpPriority,_tmpTimestamp,_tmpSeen)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The statement stays bound for as long as the Flow can be collected again, and is released
      // only when the Callable is garbage-collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Observes one badge by its userId and badgeId. The LiveData emits null when no such row exists,
   * and emits again when the row is written or deleted.
   */
  public override fun loadAsLiveData(userId: String, badgeId: String): LiveData<Badge?> {
    val _sql: String = "SELECT * FROM badges WHERE userId = ? AND badgeId = ?"
    // Two arguments: userId at index 1 and badgeId at index 2, matching the order of the
    // placeholders in the SQL.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, userId)
    _argIndex = 2
    _statement.bindString(_argIndex, badgeId)
    return __db.invalidationTracker.createLiveData(arrayOf("badges"), false,
        object : Callable<Badge?> {
      public override fun call(): Badge? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
          val _cursorIndexOfBadgeId: Int = getColumnIndexOrThrow(_cursor, "badgeId")
          val _cursorIndexOfBadgeLevel: Int = getColumnIndexOrThrow(_cursor, "badgeLevel")
          val _cursorIndexOfCurrentValue: Int = getColumnIndexOrThrow(_cursor, "currentValue")
          val _cursorIndexOfNextLevelValue: Int = getColumnIndexOrThrow(_cursor, "nextLevelValue")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfCallForAction: Int = getColumnIndexOrThrow(_cursor, "callForAction")
          val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
          val _cursorIndexOfAchievement: Int = getColumnIndexOrThrow(_cursor, "achievement")
          val _cursorIndexOfPartnershipLevel: Int = getColumnIndexOrThrow(_cursor, "partnershipLevel")
          val _cursorIndexOfLogoURL: Int = getColumnIndexOrThrow(_cursor, "logoURL")
          val _cursorIndexOfGearURL: Int = getColumnIndexOrThrow(_cursor, "gearURL")
          val _cursorIndexOfPartnerLogoURL: Int = getColumnIndexOrThrow(_cursor, "partnerLogoURL")
          val _cursorIndexOfPartnerWeb: Int = getColumnIndexOrThrow(_cursor, "partnerWeb")
          val _cursorIndexOfPriority: Int = getColumnIndexOrThrow(_cursor, "priority")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfSeen: Int = getColumnIndexOrThrow(_cursor, "seen")
          val _cursorIndexOfDisciplineId: Int = getColumnIndexOrThrow(_cursor, "disciplineId")
          val _cursorIndexOfModeOfTransport: Int = getColumnIndexOrThrow(_cursor, "modeOfTransport")
          val _cursorIndexOfModesOfTransport: Int = getColumnIndexOrThrow(_cursor, "modesOfTransport")
          // Only the first row is read. The result stays null when the cursor is empty, for
          // example after deleteForUser has removed the badge.
          val _result: Badge?
          if (_cursor.moveToFirst()) {
            val _tmpUserId: String?
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
            }
            val _tmpBadgeId: String?
            if (_cursor.isNull(_cursorIndexOfBadgeId)) {
              _tmpBadgeId = null
            } else {
              _tmpBadgeId = _cursor.getString(_cursorIndexOfBadgeId)
            }
            val _tmpBadgeLevel: Int = _cursor.getInt(_cursorIndexOfBadgeLevel)
            val _tmpCurrentValue: Int = _cursor.getInt(_cursorIndexOfCurrentValue)
            val _tmpNextLevelValue: Int = _cursor.getInt(_cursorIndexOfNextLevelValue)
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            val _tmpCallForAction: String?
            if (_cursor.isNull(_cursorIndexOfCallForAction)) {
              _tmpCallForAction = null
            } else {
              _tmpCallForAction = _cursor.getString(_cursorIndexOfCallForAction)
            }
            val _tmpDescription: String?
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            }
            val _tmpAchievement: String?
            if (_cursor.isNull(_cursorIndexOfAchievement)) {
              _tmpAchievement = null
            } else {
              _tmpAchievement = _cursor.getString(_cursorIndexOfAchievement)
            }
            val _tmpPartnershipLevel: Int = _cursor.getInt(_cursorIndexOfPartnershipLevel)
            val _tmpLogoURL: String?
            if (_cursor.isNull(_cursorIndexOfLogoURL)) {
              _tmpLogoURL = null
            } else {
              _tmpLogoURL = _cursor.getString(_cursorIndexOfLogoURL)
            }
            val _tmpGearURL: String?
            if (_cursor.isNull(_cursorIndexOfGearURL)) {
              _tmpGearURL = null
            } else {
              _tmpGearURL = _cursor.getString(_cursorIndexOfGearURL)
            }
            val _tmpPartnerLogoURL: String?
            if (_cursor.isNull(_cursorIndexOfPartnerLogoURL)) {
              _tmpPartnerLogoURL = null
            } else {
              _tmpPartnerLogoURL = _cursor.getString(_cursorIndexOfPartnerLogoURL)
            }
            val _tmpPartnerWeb: String?
            if (_cursor.isNull(_cursorIndexOfPartnerWeb)) {
              _tmpPartnerWeb = null
            } else {
              _tmpPartnerWeb = _cursor.getString(_cursorIndexOfPartnerWeb)
            }
            val _tmpPriority: Int = _cursor.getInt(_cursorIndexOfPriority)
            val _tmpTimestamp: Long = _cursor.getLong(_cursorIndexOfTimestamp)
            val _tmpSeen: Boolean
            val _tmp: Int = _cursor.getInt(_cursorIndexOfSeen)
            // Any nonzero value in seen reads as true.
            _tmpSeen = _tmp != 0
            val _tmpDiscipline: Discipline?
            if (_cursor.isNull(_cursorIndexOfDisciplineId) && _cursor.isNull(_cursorIndexOfModeOfTransport)
                && _cursor.isNull(_cursorIndexOfModesOfTransport)) {
              _tmpDiscipline = null
            } else {
              val _tmpDisciplineId: String?
              if (_cursor.isNull(_cursorIndexOfDisciplineId)) {
                _tmpDisciplineId = null
              } else {
                _tmpDisciplineId = _cursor.getString(_cursorIndexOfDisciplineId)
              }
              val _tmpModeOfTransport: String?
              if (_cursor.isNull(_cursorIndexOfModeOfTransport)) {
                _tmpModeOfTransport = null
              } else {
                _tmpModeOfTransport = _cursor.getString(_cursorIndexOfModeOfTransport)
              }
              val _tmp_1: String?
              if (_cursor.isNull(_cursorIndexOfModesOfTransport)) {
                _tmp_1 = null
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfModesOfTransport)
              }
              val _tmpModesOfTransport: Set<ModeOfTransport>? = DataTypeConverters.restoreBikeTypes(_tmp_1)
              _tmpDiscipline = Discipline(_tmpDisciplineId,_tmpModeOfTransport,_tmpModesOfTransport)
            }
            // Builds the Badge only from the first row. Any further rows matching the same pair
            // are ignored.
            _result = Badge(_tmpUserId!!,_tmpBadgeId!!,_tmpBadgeLevel,_tmpCurrentValue,_tmpNextLevelValue,_tmpName,_tmpCallForAction,_tmpDescription,_tmpAchievement,_tmpPartnershipLevel,_tmpLogoURL,_tmpGearURL,_tmpPartnerLogoURL,_tmpPartnerWeb,_tmpDiscipline,_tmpPriority,_tmpTimestamp,_tmpSeen)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Releases the pooled statement once the Callable becomes unreachable.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Flow counterpart of loadAsLiveData. Each change to `badges` emits the current badge, or null
   * when it is absent.
   */
  public override fun loadAsFlow(userId: String, badgeId: String): Flow<Badge?> {
    val _sql: String = "SELECT * FROM badges WHERE userId = ? AND badgeId = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    if (userId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, userId)
    }
    _argIndex = 2
    if (badgeId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, badgeId)
    }
    // Both keys are bound once here, and every rerun of the Flow queries the same pair.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("badges"),
        object : Callable<Badge?> {
      public override fun call(): Badge? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
          val _cursorIndexOfBadgeId: Int = getColumnIndexOrThrow(_cursor, "badgeId")
          val _cursorIndexOfBadgeLevel: Int = getColumnIndexOrThrow(_cursor, "badgeLevel")
          val _cursorIndexOfCurrentValue: Int = getColumnIndexOrThrow(_cursor, "currentValue")
          val _cursorIndexOfNextLevelValue: Int = getColumnIndexOrThrow(_cursor, "nextLevelValue")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfCallForAction: Int = getColumnIndexOrThrow(_cursor, "callForAction")
          val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
          val _cursorIndexOfAchievement: Int = getColumnIndexOrThrow(_cursor, "achievement")
          val _cursorIndexOfPartnershipLevel: Int = getColumnIndexOrThrow(_cursor, "partnershipLevel")
          val _cursorIndexOfLogoURL: Int = getColumnIndexOrThrow(_cursor, "logoURL")
          val _cursorIndexOfGearURL: Int = getColumnIndexOrThrow(_cursor, "gearURL")
          val _cursorIndexOfPartnerLogoURL: Int = getColumnIndexOrThrow(_cursor, "partnerLogoURL")
          val _cursorIndexOfPartnerWeb: Int = getColumnIndexOrThrow(_cursor, "partnerWeb")
          val _cursorIndexOfPriority: Int = getColumnIndexOrThrow(_cursor, "priority")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfSeen: Int = getColumnIndexOrThrow(_cursor, "seen")
          val _cursorIndexOfDisciplineId: Int = getColumnIndexOrThrow(_cursor, "disciplineId")
          val _cursorIndexOfModeOfTransport: Int = getColumnIndexOrThrow(_cursor, "modeOfTransport")
          val _cursorIndexOfModesOfTransport: Int = getColumnIndexOrThrow(_cursor, "modesOfTransport")
          // Stays null when no row matches, so the Flow emits null instead of failing.
          val _result: Badge?
          if (_cursor.moveToFirst()) {
            val _tmpUserId: String?
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
            }
            val _tmpBadgeId: String?
            if (_cursor.isNull(_cursorIndexOfBadgeId)) {
              _tmpBadgeId = null
            } else {
              _tmpBadgeId = _cursor.getString(_cursorIndexOfBadgeId)
            }
            val _tmpBadgeLevel: Int = _cursor.getInt(_cursorIndexOfBadgeLevel)
            val _tmpCurrentValue: Int = _cursor.getInt(_cursorIndexOfCurrentValue)
            val _tmpNextLevelValue: Int = _cursor.getInt(_cursorIndexOfNextLevelValue)
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            val _tmpCallForAction: String?
            if (_cursor.isNull(_cursorIndexOfCallForAction)) {
              _tmpCallForAction = null
            } else {
              _tmpCallForAction = _cursor.getString(_cursorIndexOfCallForAction)
            }
            val _tmpDescription: String?
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            }
            val _tmpAchievement: String?
            if (_cursor.isNull(_cursorIndexOfAchievement)) {
              _tmpAchievement = null
            } else {
              _tmpAchievement = _cursor.getString(_cursorIndexOfAchievement)
            }
            val _tmpPartnershipLevel: Int = _cursor.getInt(_cursorIndexOfPartnershipLevel)
            val _tmpLogoURL: String?
            if (_cursor.isNull(_cursorIndexOfLogoURL)) {
              _tmpLogoURL = null
            } else {
              _tmpLogoURL = _cursor.getString(_cursorIndexOfLogoURL)
            }
            val _tmpGearURL: String?
            if (_cursor.isNull(_cursorIndexOfGearURL)) {
              _tmpGearURL = null
            } else {
              _tmpGearURL = _cursor.getString(_cursorIndexOfGearURL)
            }
            val _tmpPartnerLogoURL: String?
            if (_cursor.isNull(_cursorIndexOfPartnerLogoURL)) {
              _tmpPartnerLogoURL = null
            } else {
              _tmpPartnerLogoURL = _cursor.getString(_cursorIndexOfPartnerLogoURL)
            }
            val _tmpPartnerWeb: String?
            if (_cursor.isNull(_cursorIndexOfPartnerWeb)) {
              _tmpPartnerWeb = null
            } else {
              _tmpPartnerWeb = _cursor.getString(_cursorIndexOfPartnerWeb)
            }
            val _tmpPriority: Int = _cursor.getInt(_cursorIndexOfPriority)
            val _tmpTimestamp: Long = _cursor.getLong(_cursorIndexOfTimestamp)
            val _tmpSeen: Boolean
            val _tmp: Int = _cursor.getInt(_cursorIndexOfSeen)
            _tmpSeen = _tmp != 0
            val _tmpDiscipline: Discipline?
            if (_cursor.isNull(_cursorIndexOfDisciplineId) && _cursor.isNull(_cursorIndexOfModeOfTransport)
                && _cursor.isNull(_cursorIndexOfModesOfTransport)) {
              _tmpDiscipline = null
            } else {
              val _tmpDisciplineId: String?
              if (_cursor.isNull(_cursorIndexOfDisciplineId)) {
                _tmpDisciplineId = null
              } else {
                _tmpDisciplineId = _cursor.getString(_cursorIndexOfDisciplineId)
              }
              val _tmpModeOfTransport: String?
              if (_cursor.isNull(_cursorIndexOfModeOfTransport)) {
                _tmpModeOfTransport = null
              } else {
                _tmpModeOfTransport = _cursor.getString(_cursorIndexOfModeOfTransport)
              }
              val _tmp_1: String?
              if (_cursor.isNull(_cursorIndexOfModesOfTransport)) {
                _tmp_1 = null
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfModesOfTransport)
              }
              val _tmpModesOfTransport: Set<ModeOfTransport>? = DataTypeConverters.restoreBikeTypes(_tmp_1)
              _tmpDiscipline = Discipline(_tmpDisciplineId,_tmpModeOfTransport,_tmpModesOfTransport)
            }
            // A NULL key column in the matched row throws NullPointerException from the `!!`.
            _result = Badge(_tmpUserId!!,_tmpBadgeId!!,_tmpBadgeLevel,_tmpCurrentValue,_tmpNextLevelValue,_tmpName,_tmpCallForAction,_tmpDescription,_tmpAchievement,_tmpPartnershipLevel,_tmpLogoURL,_tmpGearURL,_tmpPartnerLogoURL,_tmpPartnerWeb,_tmpDiscipline,_tmpPriority,_tmpTimestamp,_tmpSeen)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The release of the statement is tied to garbage collection of the Callable.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Blocking, one-shot read of a user's badges whose timestamp is strictly greater than the
   * argument. With timestamp 1000, a row stamped 1000 is left out and a row stamped 1001 is
   * returned. There is no ORDER BY, so the rows come back in no defined order.
   */
  public override fun loadSync(userId: String, timestamp: Long): List<Badge> {
    val _sql: String = "SELECT * FROM badges WHERE userId = ? AND timestamp > ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, userId)
    _argIndex = 2
    _statement.bindLong(_argIndex, timestamp)
    // Checked before the query runs, so a call made from inside a coroutine-based Room transaction
    // throws before it touches the database.
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
      val _cursorIndexOfBadgeId: Int = getColumnIndexOrThrow(_cursor, "badgeId")
      val _cursorIndexOfBadgeLevel: Int = getColumnIndexOrThrow(_cursor, "badgeLevel")
      val _cursorIndexOfCurrentValue: Int = getColumnIndexOrThrow(_cursor, "currentValue")
      val _cursorIndexOfNextLevelValue: Int = getColumnIndexOrThrow(_cursor, "nextLevelValue")
      val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
      val _cursorIndexOfCallForAction: Int = getColumnIndexOrThrow(_cursor, "callForAction")
      val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
      val _cursorIndexOfAchievement: Int = getColumnIndexOrThrow(_cursor, "achievement")
      val _cursorIndexOfPartnershipLevel: Int = getColumnIndexOrThrow(_cursor, "partnershipLevel")
      val _cursorIndexOfLogoURL: Int = getColumnIndexOrThrow(_cursor, "logoURL")
      val _cursorIndexOfGearURL: Int = getColumnIndexOrThrow(_cursor, "gearURL")
      val _cursorIndexOfPartnerLogoURL: Int = getColumnIndexOrThrow(_cursor, "partnerLogoURL")
      val _cursorIndexOfPartnerWeb: Int = getColumnIndexOrThrow(_cursor, "partnerWeb")
      val _cursorIndexOfPriority: Int = getColumnIndexOrThrow(_cursor, "priority")
      val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
      val _cursorIndexOfSeen: Int = getColumnIndexOrThrow(_cursor, "seen")
      val _cursorIndexOfDisciplineId: Int = getColumnIndexOrThrow(_cursor, "disciplineId")
      val _cursorIndexOfModeOfTransport: Int = getColumnIndexOrThrow(_cursor, "modeOfTransport")
      val _cursorIndexOfModesOfTransport: Int = getColumnIndexOrThrow(_cursor, "modesOfTransport")
      // An empty list means no badge of this user is newer than the given timestamp.
      val _result: ArrayList<Badge> = ArrayList<Badge>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: Badge
        val _tmpUserId: String?
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
        }
        val _tmpBadgeId: String?
        if (_cursor.isNull(_cursorIndexOfBadgeId)) {
          _tmpBadgeId = null
        } else {
          _tmpBadgeId = _cursor.getString(_cursorIndexOfBadgeId)
        }
        val _tmpBadgeLevel: Int = _cursor.getInt(_cursorIndexOfBadgeLevel)
        val _tmpCurrentValue: Int = _cursor.getInt(_cursorIndexOfCurrentValue)
        val _tmpNextLevelValue: Int = _cursor.getInt(_cursorIndexOfNextLevelValue)
        val _tmpName: String?
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName)
        }
        val _tmpCallForAction: String?
        if (_cursor.isNull(_cursorIndexOfCallForAction)) {
          _tmpCallForAction = null
        } else {
          _tmpCallForAction = _cursor.getString(_cursorIndexOfCallForAction)
        }
        val _tmpDescription: String?
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
        }
        val _tmpAchievement: String?
        if (_cursor.isNull(_cursorIndexOfAchievement)) {
          _tmpAchievement = null
        } else {
          _tmpAchievement = _cursor.getString(_cursorIndexOfAchievement)
        }
        val _tmpPartnershipLevel: Int = _cursor.getInt(_cursorIndexOfPartnershipLevel)
        val _tmpLogoURL: String?
        if (_cursor.isNull(_cursorIndexOfLogoURL)) {
          _tmpLogoURL = null
        } else {
          _tmpLogoURL = _cursor.getString(_cursorIndexOfLogoURL)
        }
        val _tmpGearURL: String?
        if (_cursor.isNull(_cursorIndexOfGearURL)) {
          _tmpGearURL = null
        } else {
          _tmpGearURL = _cursor.getString(_cursorIndexOfGearURL)
        }
        val _tmpPartnerLogoURL: String?
        if (_cursor.isNull(_cursorIndexOfPartnerLogoURL)) {
          _tmpPartnerLogoURL = null
        } else {
          _tmpPartnerLogoURL = _cursor.getString(_cursorIndexOfPartnerLogoURL)
        }
        val _tmpPartnerWeb: String?
        if (_cursor.isNull(_cursorIndexOfPartnerWeb)) {
          _tmpPartnerWeb = null
        } else {
          _tmpPartnerWeb = _cursor.getString(_cursorIndexOfPartnerWeb)
        }
        val _tmpPriority: Int = _cursor.getInt(_cursorIndexOfPriority)
        val _tmpTimestamp: Long = _cursor.getLong(_cursorIndexOfTimestamp)
        val _tmpSeen: Boolean
        val _tmp: Int = _cursor.getInt(_cursorIndexOfSeen)
        // Any nonzero value in seen reads as true.
        _tmpSeen = _tmp != 0
        val _tmpDiscipline: Discipline?
        if (_cursor.isNull(_cursorIndexOfDisciplineId) && _cursor.isNull(_cursorIndexOfModeOfTransport)
            && _cursor.isNull(_cursorIndexOfModesOfTransport)) {
          _tmpDiscipline = null
        } else {
          val _tmpDisciplineId: String?
          if (_cursor.isNull(_cursorIndexOfDisciplineId)) {
            _tmpDisciplineId = null
          } else {
            _tmpDisciplineId = _cursor.getString(_cursorIndexOfDisciplineId)
          }
          val _tmpModeOfTransport: String?
          if (_cursor.isNull(_cursorIndexOfModeOfTransport)) {
            _tmpModeOfTransport = null
          } else {
            _tmpModeOfTransport = _cursor.getString(_cursorIndexOfModeOfTransport)
          }
          val _tmp_1: String?
          if (_cursor.isNull(_cursorIndexOfModesOfTransport)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfModesOfTransport)
          }
          val _tmpModesOfTransport: Set<ModeOfTransport>? = DataTypeConverters.restoreBikeTypes(_tmp_1)
          _tmpDiscipline = Discipline(_tmpDisciplineId,_tmpModeOfTransport,_tmpModesOfTransport)
        }
        // Throws NullPointerException for a row whose userId or badgeId is NULL.
        _item = Badge(_tmpUserId!!,_tmpBadgeId!!,_tmpBadgeLevel,_tmpCurrentValue,_tmpNextLevelValue,_tmpName,_tmpCallForAction,_tmpDescription,_tmpAchievement,_tmpPartnershipLevel,_tmpLogoURL,_tmpGearURL,_tmpPartnerLogoURL,_tmpPartnerWeb,_tmpDiscipline,_tmpPriority,_tmpTimestamp,_tmpSeen)
        _result.add(_item)
      }
      return _result
    } finally {
      // Unlike the observable reads, this method releases its statement right away, since it never
      // runs the query again.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Counts this user's badges stamped strictly after the given timestamp. With stored timestamps
   * 5, 10 and 15 and an argument of 10, the count is 1.
   */
  public override fun freshForUser(userId: String, timestamp: Long): Long? {
    val _sql: String = "SELECT COUNT(*) FROM badges WHERE userId = ? AND timestamp > ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, userId)
    _argIndex = 2
    _statement.bindLong(_argIndex, timestamp)
    // Same guard as loadSync. It blocks, so it must not run inside a coroutine-based Room
    // transaction.
    __db.assertNotSuspendingTransaction()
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
      // The statement is released together with the cursor, so the pooled object can be reused by
      // the next query.
      _statement.release()
    }
  }

  /**
   * Narrows the count to one badge of the user, matched by badgeId, and again counts only
   * timestamps strictly after the argument.
   */
  public override fun freshForUser(
    userId: String,
    badgeId: String,
    timestamp: Long,
  ): Long? {
    val _sql: String = "SELECT COUNT(*) FROM badges WHERE userId = ? AND badgeId = ? AND timestamp > ?"
    // Three arguments, bound in SQL order: userId, badgeId and then the timestamp at index 3.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, userId)
    _argIndex = 2
    _statement.bindString(_argIndex, badgeId)
    _argIndex = 3
    _statement.bindLong(_argIndex, timestamp)
    __db.assertNotSuspendingTransaction()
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
      // The cursor is closed and the statement returned in finally, so both are freed even if
      // reading the count throws.
      _statement.release()
    }
  }
}
