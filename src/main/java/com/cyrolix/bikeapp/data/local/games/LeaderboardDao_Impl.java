/*
 * Stores leaderboards in Room and exposes them through suspending calls and Flows. Each write
 * opens its own transaction inside CoroutinesRoom.execute. replaceAll instead wraps the
 * interface's default body in withTransaction, so its steps commit or roll back together.
 * bindLeaderboard flattens a Leaderboard into the sixteen positional parameters of COLUMNS for
 * both insert statements. __entityCursorConverter rebuilds it by column name, so the bind indexes
 * must stay in step with the order of names in COLUMNS. Milestones and the discipline's mode list
 * are stored as strings through DataTypeConverters.
 */
package com.cyrolix.bikeapp.data.local.games;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyrolix.bikeapp.api.backend.UserLB;
import com.cyrolix.bikeapp.core.data.model.Discipline;
import com.cyrolix.bikeapp.data.local.DataTypeConverters;
import com.cyrolix.bikeapp.data.model.Leaderboard;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

/**
 * Room access to the leaderboards table. The user's own entry (UserLB) and the discipline are
 * embedded as columns; an absent user leaves its columns NULL.
 */
public final class LeaderboardDao_Impl implements LeaderboardDao {
  public final RoomDatabase __db;

  /**
   * Plain INSERT, used by insertAll: a duplicate id aborts the statement.
   */
  public final EntityInsertionAdapter<Leaderboard> __insertionAdapterOfLeaderboard;

  /**
   * INSERT OR REPLACE, used by insert.
   */
  public final EntityInsertionAdapter<Leaderboard> __insertionAdapterOfLeaderboard_1;

  /**
   * Backs deleteAll; each call acquires it and returns it in a finally block.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared by both insert adapters. A name's position here is the index bindLeaderboard binds it
   * to; for example, uid is ninth and is bound at 9.
   */
  private static final String COLUMNS = "(`id`,`milestones`,`leaderboardSize`,`icon`,`name`,`unit`,`heroOnly`,`position`,`uid`,`nickname`,`value`,`hero`,`level`,`disciplineId`,`modeOfTransport`,`modesOfTransport`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

  public LeaderboardDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLeaderboard = new EntityInsertionAdapter<Leaderboard>(__db) {
      @Override
      public String createQuery() {
        // insertAll inserts the batch inside a transaction that is never marked successful when
        // insert throws, so one duplicate id discards every row of that batch.
        return "INSERT OR ABORT INTO `leaderboards` " + COLUMNS;
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Leaderboard value) {
        bindLeaderboard(stmt, value);
      }
    };
    this.__insertionAdapterOfLeaderboard_1 = new EntityInsertionAdapter<Leaderboard>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `leaderboards` " + COLUMNS;
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Leaderboard value) {
        bindLeaderboard(stmt, value);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM leaderboards";
      }
    };
  }

  /**
   * Binds SQL NULL for a null value; used for the columns the read side also treats as nullable.
   */
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  /**
   * Indexes follow COLUMNS, and heroOnly and hero are stored as 1 or 0. getDiscipline is
   * dereferenced without a null check, so a Leaderboard reaching this method must carry a
   * discipline.
   */
  private static void bindLeaderboard(SupportSQLiteStatement stmt, Leaderboard value) {
    stmt.bindString(1, value.getId());
    // The milestone list becomes one string column; on read a NULL column maps back to a null
    // list.
    stmt.bindString(2, DataTypeConverters.saveUserLBList(value.getMilestones()));
    // leaderboardSize may be null, so it is the one numeric column bound as NULL instead of
    // through bindLong.
    if (value.getLeaderboardSize() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindLong(3, value.getLeaderboardSize());
    }
    bindString(stmt, 4, value.getIcon());
    bindString(stmt, 5, value.getName());
    bindString(stmt, 6, value.getUnit());
    stmt.bindLong(7, value.getHeroOnly() ? 1 : 0);
    final UserLB _user = value.getUser();
    if (_user != null) {
      stmt.bindLong(8, _user.getPosition());
      stmt.bindString(9, _user.getUid());
      bindString(stmt, 10, _user.getNickname());
      stmt.bindLong(11, _user.getValue());
      stmt.bindLong(12, _user.getHero() ? 1 : 0);
      stmt.bindLong(13, _user.getLevel());
    } else {
      // An absent user sets all six user columns, 8 through 13, to NULL, so uid reads back as NULL
      // and the converter rebuilds no user.
      for (int i = 8; i <= 13; i++) {
        stmt.bindNull(i);
      }
    }
    final Discipline _discipline = value.getDiscipline();
    bindString(stmt, 14, _discipline.getDisciplineId());
    bindString(stmt, 15, _discipline.getModeOfTransport());
    bindString(stmt, 16, DataTypeConverters.saveBikeTypes(_discipline.getModesOfTransport()));
  }

  @Override
  public Object insertAll(final List<Leaderboard> leaderboards, final Continuation<? super Unit> continuation) {
    // The caller suspends until the batch commits or the insert throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLeaderboard.insert(leaderboards);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final Leaderboard leaderboard, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Because this adapter uses REPLACE, a stored leaderboard with the same id is
          // overwritten instead of aborting.
          __insertionAdapterOfLeaderboard_1.insert(leaderboard);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired inside the callable, so it is taken and released on the thread
        // that runs the delete, even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Runs the interface's delete-then-insert in one transaction.
   */
  @Override
  public Object replaceAll(final List<Leaderboard> leaderboards, final Continuation<? super Unit> continuation) {
    // When any step inside throws, withTransaction rolls everything back, so the rows that existed
    // before the call stay in place.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        // Passes this instance to the interface's default body, so any DAO calls that body makes
        // reach the methods of this class inside the open transaction.
        return LeaderboardDao.DefaultImpls.replaceAll(LeaderboardDao_Impl.this, leaderboards, __cont);
      }
    }, continuation);
  }

  @Override
  public Flow<List<Leaderboard>> loadAll() {
    // Acquired once for the Flow's lifetime and released only when the callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM leaderboards", 0);
    // Re-runs the query and emits the full list each time the leaderboards table is invalidated;
    // an empty table emits an empty list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"leaderboards"}, new Callable<List<Leaderboard>>() {
      @Override
      public List<Leaderboard> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Leaderboard> _result = new ArrayList<Leaderboard>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observes one leaderboard by id and emits null while no such row exists.
   */
  @Override
  public Flow<Leaderboard> load(final String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM leaderboards WHERE id = ?", 1);
    // The id is bound once, so this Flow always watches that id, but any change to the table
    // re-runs the query, even a change to other rows.
    _statement.bindString(1, id);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"leaderboards"}, new Callable<Leaderboard>() {
      @Override
      public Leaderboard call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads every column by name, so the SELECT * column order does not matter, but a missing column
   * throws.
   */
  private Leaderboard __entityCursorConverter(Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfMilestones = CursorUtil.getColumnIndexOrThrow(cursor, "milestones");
    final int _cursorIndexOfLeaderboardSize = CursorUtil.getColumnIndexOrThrow(cursor, "leaderboardSize");
    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(cursor, "unit");
    final int _cursorIndexOfHeroOnly = CursorUtil.getColumnIndexOrThrow(cursor, "heroOnly");
    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(cursor, "position");
    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
    final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(cursor, "nickname");
    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(cursor, "value");
    final int _cursorIndexOfHero = CursorUtil.getColumnIndexOrThrow(cursor, "hero");
    final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(cursor, "level");
    final int _cursorIndexOfDisciplineId = CursorUtil.getColumnIndexOrThrow(cursor, "disciplineId");
    final int _cursorIndexOfModeOfTransport = CursorUtil.getColumnIndexOrThrow(cursor, "modeOfTransport");
    final int _cursorIndexOfModesOfTransport = CursorUtil.getColumnIndexOrThrow(cursor, "modesOfTransport");
    // The embedded user is null when its uid column is NULL, as written for an absent user.
    final UserLB _tmpUser;
    if (cursor.isNull(_cursorIndexOfUid)) {
      _tmpUser = null;
    } else {
      // hero is rebuilt from its stored 1 or 0 by testing for nonzero, mirroring how
      // bindLeaderboard wrote it.
      _tmpUser = new UserLB(
          cursor.getInt(_cursorIndexOfPosition),
          cursor.getString(_cursorIndexOfUid),
          cursor.isNull(_cursorIndexOfNickname) ? null : cursor.getString(_cursorIndexOfNickname),
          cursor.getInt(_cursorIndexOfValue),
          cursor.getInt(_cursorIndexOfHero) != 0,
          cursor.getInt(_cursorIndexOfLevel));
    }
    // The Discipline is built even when all three of its columns are NULL, so a loaded Leaderboard
    // always has one. restoreBikeTypes receives null for a NULL mode list.
    final Discipline _tmpDiscipline = new Discipline(
        cursor.isNull(_cursorIndexOfDisciplineId) ? null : cursor.getString(_cursorIndexOfDisciplineId),
        cursor.isNull(_cursorIndexOfModeOfTransport) ? null : cursor.getString(_cursorIndexOfModeOfTransport),
        DataTypeConverters.restoreBikeTypes(cursor.isNull(_cursorIndexOfModesOfTransport) ? null : cursor.getString(_cursorIndexOfModesOfTransport)));
    // The constructor's order differs from COLUMNS: the user comes second and heroOnly last, so
    // take care when reordering these arguments.
    return new Leaderboard(
        cursor.getString(_cursorIndexOfId),
        _tmpUser,
        cursor.isNull(_cursorIndexOfMilestones) ? null : DataTypeConverters.restoreUserLBList(cursor.getString(_cursorIndexOfMilestones)),
        cursor.isNull(_cursorIndexOfLeaderboardSize) ? null : cursor.getInt(_cursorIndexOfLeaderboardSize),
        cursor.isNull(_cursorIndexOfIcon) ? null : cursor.getString(_cursorIndexOfIcon),
        cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName),
        cursor.isNull(_cursorIndexOfUnit) ? null : cursor.getString(_cursorIndexOfUnit),
        _tmpDiscipline,
        cursor.getInt(_cursorIndexOfHeroOnly) != 0);
  }
}
