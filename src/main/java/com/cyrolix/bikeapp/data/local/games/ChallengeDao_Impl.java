/*
 * Stores Challenge objects as rows of the SQLite table challenges through Room, and reads them
 * back. Every operation runs off the caller's thread, either as a suspend call or as a Flow.
 * Writes go through two insert statements that differ only in how they handle conflicts, two
 * reusable shared statements for a partial update and a delete by id, and a transaction wrapper
 * around an interface default for bulk upserts. Reads bind a pooled RoomSQLiteQuery, find each
 * column's index by name and copy the row into a new Challenge, rebuilding the friends and
 * milestones lists from text with DataTypeConverters. All members share the one RoomDatabase given
 * to the constructor, and the Flow readers re-run their query whenever that database reports a
 * change to challenges.
 */
package com.cyrolix.bikeapp.data.local.games;

import android.database.Cursor;
import android.os.CancellationSignal;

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
import com.cyrolix.bikeapp.data.local.DataTypeConverters;
import com.cyrolix.bikeapp.data.model.Challenge;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements ChallengeDao against a single RoomDatabase. All five fields are set once in the
 * constructor and reused by every call, so an instance keeps its statement holders for as long as
 * it lives.
 */
@SuppressWarnings("unchecked")
public final class ChallengeDao_Impl implements ChallengeDao {
  /**
   * Database that every statement, query and transaction here runs against. Its invalidation
   * tracker also drives the re-emission of the Flow readers.
   */
  public final RoomDatabase __db;

  /**
   * Insert adapter whose SQL uses INSERT OR REPLACE. When a new row clashes with a stored row on a
   * unique constraint, the stored row is replaced. Only insert uses it.
   */
  public final EntityInsertionAdapter<Challenge> __insertionAdapterOfChallenge;

  /**
   * Second insert adapter with the same column list and binding but INSERT OR IGNORE. A clashing
   * row is skipped and the stored row is kept. Only insertIgnore uses it, and that method reports
   * the skip through the returned row id.
   */
  public final EntityInsertionAdapter<Challenge> __insertionAdapterOfChallenge_1;

  /**
   * Reusable UPDATE for updatePreview. SharedSQLiteStatement keeps one compiled statement and
   * builds a spare only while that one is in use, so every acquire must be followed by a release.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdatePreview;

  /**
   * Reusable DELETE for deleteById. It follows the same acquire-then-release rule as the update
   * statement.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Only wires up the four statement holders. SharedSQLiteStatement and EntityInsertionAdapter
   * compile their SQL lazily, the first time a statement is acquired, so building the DAO touches
   * no database file.
   */
  public ChallengeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChallenge = new EntityInsertionAdapter<Challenge>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the placeholder order. The bind method below must put each value
        // at its column's position here, 1 for id through 17 for priceLinkURL, so adding or moving
        // a column means changing this text and both bind bodies together.
        return "INSERT OR REPLACE INTO `challenges` (`id`,`title`,`logoURL`,`disciplineId`,`yourValue`,`maxValue`,`unit`,`challengeStart`,`challengeEnd`,`info`,`friends`,`milestones`,`sponsorLogoURL`,`sponsorLinkURL`,`priceName`,`priceLogoURL`,`priceLinkURL`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Challenge value) {
        // Each nullable string is bound as SQL NULL when absent, because
        // SupportSQLiteStatement.bindString does not accept a null value.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getLogoURL() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLogoURL());
        }
        if (value.getDisciplineId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisciplineId());
        }
        // yourValue and maxValue are plain ints with no null case. bindLong widens them, so a
        // yourValue of 42 is stored as the integer 42.
        stmt.bindLong(5, value.getYourValue());
        stmt.bindLong(6, value.getMaxValue());
        if (value.getUnit() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUnit());
        }
        if (value.getChallengeStart() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getChallengeStart());
        }
        if (value.getChallengeEnd() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getChallengeEnd());
        }
        if (value.getInfo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getInfo());
        }
        // friends and milestones are lists, so saveUserLBList turns each into one text value
        // before it is bound at position 11 or 12. The read paths reverse this with
        // restoreUserLBList, so both converters must agree on the format.
        final String _tmp = DataTypeConverters.saveUserLBList(value.getFriends());
        stmt.bindString(11, _tmp);
        final String _tmp_1 = DataTypeConverters.saveUserLBList(value.getMilestones());
        stmt.bindString(12, _tmp_1);
        // The five sponsor and price strings follow the same null-or-string rule, at positions 13
        // to 17.
        if (value.getSponsorLogoURL() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSponsorLogoURL());
        }
        if (value.getSponsorLinkURL() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSponsorLinkURL());
        }
        if (value.getPriceName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPriceName());
        }
        if (value.getPriceLogoURL() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPriceLogoURL());
        }
        if (value.getPriceLinkURL() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPriceLinkURL());
        }
      }
    };
    // Uses the same binding as the replacing adapter. Any change to one bind body must be mirrored
    // in the other, or the two insert paths will write different rows for the same Challenge.
    this.__insertionAdapterOfChallenge_1 = new EntityInsertionAdapter<Challenge>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE turns a conflicting insert into a silent no-op instead of a constraint error,
        // and leaves the stored row as it was.
        return "INSERT OR IGNORE INTO `challenges` (`id`,`title`,`logoURL`,`disciplineId`,`yourValue`,`maxValue`,`unit`,`challengeStart`,`challengeEnd`,`info`,`friends`,`milestones`,`sponsorLogoURL`,`sponsorLinkURL`,`priceName`,`priceLogoURL`,`priceLinkURL`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Challenge value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getLogoURL() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLogoURL());
        }
        if (value.getDisciplineId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisciplineId());
        }
        // Numeric values are widened to long exactly as in the replacing adapter.
        stmt.bindLong(5, value.getYourValue());
        stmt.bindLong(6, value.getMaxValue());
        if (value.getUnit() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUnit());
        }
        if (value.getChallengeStart() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getChallengeStart());
        }
        if (value.getChallengeEnd() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getChallengeEnd());
        }
        if (value.getInfo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getInfo());
        }
        // The lists are serialized with the same converter as in the replacing adapter, so rows
        // written by either insert read back the same way.
        final String _tmp = DataTypeConverters.saveUserLBList(value.getFriends());
        stmt.bindString(11, _tmp);
        final String _tmp_1 = DataTypeConverters.saveUserLBList(value.getMilestones());
        stmt.bindString(12, _tmp_1);
        // Sponsor and price strings again map null to SQL NULL at positions 13 to 17.
        if (value.getSponsorLogoURL() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSponsorLogoURL());
        }
        if (value.getSponsorLinkURL() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSponsorLinkURL());
        }
        if (value.getPriceName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPriceName());
        }
        if (value.getPriceLogoURL() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPriceLogoURL());
        }
        if (value.getPriceLinkURL() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPriceLinkURL());
        }
      }
    };
    this.__preparedStmtOfUpdatePreview = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the eight preview columns are rewritten. info, friends, milestones and the sponsor
        // and price columns keep whatever the row already held. id is placeholder 9, after the
        // eight SET values, because it appears last in the SQL text.
        final String _query = "UPDATE challenges SET title=?, logoURL=?, disciplineId=?, yourValue=?, maxValue=?, unit=?, challengeStart=?, challengeEnd=?  WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose id equals the bound value. If nothing matches, nothing is
        // deleted and no error is raised.
        final String _query = "DELETE FROM challenges WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Deletes the challenge with the given id in a write transaction. The true flag tells
   * CoroutinesRoom.execute to run the callable on Room's transaction executor, so the caller
   * suspends instead of blocking. It completes with Unit whether or not a row was removed.
   */
  @Override
  public Object deleteById(final String challengeId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is bound inside the callable, on the executor thread, so two concurrent
        // deletes never share one half-bound statement: the second acquire gets a fresh one.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        // A null id is bound as SQL NULL. Because id = NULL is never true in SQL, the delete then
        // matches no row.
        if (challengeId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, challengeId);
        }
        // Throws when reached on the main thread, unless the database was configured to allow
        // main-thread queries.
        __db.assertNotMainThread();
        // The delete is committed only if setTransactionSuccessful runs. If executeUpdateDelete
        // throws, endTransaction in the finally block rolls the transaction back and the exception
        // reaches the caller.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Releasing in finally returns the statement to its shared slot even after a failure, so
          // the next deleteById reuses the compiled statement instead of compiling a spare.
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Writes all seventeen columns of the challenge with INSERT OR REPLACE. A challenge that clashes
   * with a stored row on a unique constraint overwrites that row entirely, including its info,
   * friends, milestones, sponsor and price columns.
   */
  @Override
  public Object insert(final Challenge challenge, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The same main-thread guard applies as for every write here.
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          // The adapter acquires its statement, binds the seventeen values, executes it and
          // releases it itself, so this method has no release to do.
          __insertionAdapterOfChallenge.insert(challenge);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Inserts the challenge only if no stored row clashes with it. The Long it resolves to is the
   * new row id, or -1 when OR IGNORE skipped the insert. Callers can use that value to tell a
   * fresh challenge from one already stored.
   */
  @Override
  public Object insertIgnore(final Challenge challenge, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          // insertAndReturnId passes on the result of executeInsert. For example, it returns 7
          // when the new row gets rowid 7, and -1 when nothing was inserted.
          long _result = __insertionAdapterOfChallenge_1.insertAndReturnId(challenge);
          __db.setTransactionSuccessful();
          // The id is returned only after the transaction has been marked successful, so any
          // non-negative value refers to a committed row once endTransaction runs.
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Returns a cold Flow that emits the challenge with this id, or null when there is none. It
   * emits again after every write to the challenges table, including writes to other rows, so
   * collectors can receive a value equal to the one before.
   */
  @Override
  public Flow<Challenge> load(final String challengeId) {
    final String _sql = "SELECT * FROM challenges WHERE id = ?";
    // Takes a query from Room's pool with room for one argument and binds it once, here. The same
    // bound query is reused each time the Flow re-runs, so it must not be released after a single
    // run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null challengeId binds SQL NULL, which matches no row, so the Flow then emits null.
    if (challengeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, challengeId);
    }
    // false means each read runs outside a transaction. The table-name array is what Room's
    // invalidation tracker watches to trigger a new run.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"challenges"}, new Callable<Challenge>() {
      @Override
      public Challenge call() throws Exception {
        // Runs the bound query and returns a cursor. No cancellation signal is passed, so a query
        // that has started runs to completion.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name, not by position, so SELECT * keeps mapping correctly if
          // the table's column order differs from the entity's. A missing column makes
          // getColumnIndexOrThrow throw instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfLogoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "logoURL");
          final int _cursorIndexOfDisciplineId = CursorUtil.getColumnIndexOrThrow(_cursor, "disciplineId");
          final int _cursorIndexOfYourValue = CursorUtil.getColumnIndexOrThrow(_cursor, "yourValue");
          final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "maxValue");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfChallengeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "challengeStart");
          final int _cursorIndexOfChallengeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "challengeEnd");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfFriends = CursorUtil.getColumnIndexOrThrow(_cursor, "friends");
          final int _cursorIndexOfMilestones = CursorUtil.getColumnIndexOrThrow(_cursor, "milestones");
          final int _cursorIndexOfSponsorLogoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "sponsorLogoURL");
          final int _cursorIndexOfSponsorLinkURL = CursorUtil.getColumnIndexOrThrow(_cursor, "sponsorLinkURL");
          final int _cursorIndexOfPriceName = CursorUtil.getColumnIndexOrThrow(_cursor, "priceName");
          final int _cursorIndexOfPriceLogoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "priceLogoURL");
          final int _cursorIndexOfPriceLinkURL = CursorUtil.getColumnIndexOrThrow(_cursor, "priceLinkURL");
          final Challenge _result;
          // Only the first row is mapped. The query has no LIMIT, so if several rows match, the
          // rest are fetched but ignored. An empty cursor produces null.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            // Each text column is checked with isNull first, so a SQL NULL becomes a Java null
            // instead of whatever getString would return for it.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpLogoURL;
            if (_cursor.isNull(_cursorIndexOfLogoURL)) {
              _tmpLogoURL = null;
            } else {
              _tmpLogoURL = _cursor.getString(_cursorIndexOfLogoURL);
            }
            final String _tmpDisciplineId;
            if (_cursor.isNull(_cursorIndexOfDisciplineId)) {
              _tmpDisciplineId = null;
            } else {
              _tmpDisciplineId = _cursor.getString(_cursorIndexOfDisciplineId);
            }
            // The two integer columns have no null branch, because the Challenge constructor takes
            // plain ints for them.
            final int _tmpYourValue;
            _tmpYourValue = _cursor.getInt(_cursorIndexOfYourValue);
            final int _tmpMaxValue;
            _tmpMaxValue = _cursor.getInt(_cursorIndexOfMaxValue);
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            final String _tmpChallengeStart;
            if (_cursor.isNull(_cursorIndexOfChallengeStart)) {
              _tmpChallengeStart = null;
            } else {
              _tmpChallengeStart = _cursor.getString(_cursorIndexOfChallengeStart);
            }
            final String _tmpChallengeEnd;
            if (_cursor.isNull(_cursorIndexOfChallengeEnd)) {
              _tmpChallengeEnd = null;
            } else {
              _tmpChallengeEnd = _cursor.getString(_cursorIndexOfChallengeEnd);
            }
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            // The raw friends text, which may be null, is read first and then handed to
            // restoreUserLBList to rebuild the list. Milestones go through the same two steps.
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFriends)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFriends);
            }
            final List<UserLB> _tmpFriends;
            _tmpFriends = DataTypeConverters.restoreUserLBList(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMilestones)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMilestones);
            }
            final List<UserLB> _tmpMilestones;
            _tmpMilestones = DataTypeConverters.restoreUserLBList(_tmp_1);
            final String _tmpSponsorLogoURL;
            if (_cursor.isNull(_cursorIndexOfSponsorLogoURL)) {
              _tmpSponsorLogoURL = null;
            } else {
              _tmpSponsorLogoURL = _cursor.getString(_cursorIndexOfSponsorLogoURL);
            }
            final String _tmpSponsorLinkURL;
            if (_cursor.isNull(_cursorIndexOfSponsorLinkURL)) {
              _tmpSponsorLinkURL = null;
            } else {
              _tmpSponsorLinkURL = _cursor.getString(_cursorIndexOfSponsorLinkURL);
            }
            final String _tmpPriceName;
            if (_cursor.isNull(_cursorIndexOfPriceName)) {
              _tmpPriceName = null;
            } else {
              _tmpPriceName = _cursor.getString(_cursorIndexOfPriceName);
            }
            final String _tmpPriceLogoURL;
            if (_cursor.isNull(_cursorIndexOfPriceLogoURL)) {
              _tmpPriceLogoURL = null;
            } else {
              _tmpPriceLogoURL = _cursor.getString(_cursorIndexOfPriceLogoURL);
            }
            final String _tmpPriceLinkURL;
            if (_cursor.isNull(_cursorIndexOfPriceLinkURL)) {
              _tmpPriceLinkURL = null;
            } else {
              _tmpPriceLinkURL = _cursor.getString(_cursorIndexOfPriceLinkURL);
            }
            // Arguments are passed in the Challenge constructor's order, which is also the column
            // order the insert statements write. Swapping two same-typed arguments here would
            // compile but silently cross fields.
            _result = new Challenge(_tmpId,_tmpTitle,_tmpLogoURL,_tmpDisciplineId,_tmpYourValue,_tmpMaxValue,_tmpUnit,_tmpChallengeStart,_tmpChallengeEnd,_tmpInfo,_tmpFriends,_tmpMilestones,_tmpSponsorLogoURL,_tmpSponsorLinkURL,_tmpPriceName,_tmpPriceLogoURL,_tmpPriceLinkURL);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after every run, even when mapping throws. The query object
          // itself stays alive for the next run.
          _cursor.close();
        }
      }

      // Releasing the pooled query in finalize ties it to the lifetime of this callable, which
      // lasts as long as the Flow can still re-run it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits every challenge sorted by id and emits again after each change to the table. An empty
   * table emits an empty list, not null.
   */
  @Override
  public Flow<List<Challenge>> loadAll() {
    final String _sql = "SELECT * FROM challenges ORDER BY id";
    // The query has no arguments, so nothing is bound before the Flow is built.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"challenges"}, new Callable<List<Challenge>>() {
      @Override
      public List<Challenge> call() throws Exception {
        // Each run gets a fresh cursor from the same pooled query, and the cursor reflects the
        // table as it is at that run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved again on every run, because each run has a new cursor.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfLogoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "logoURL");
          final int _cursorIndexOfDisciplineId = CursorUtil.getColumnIndexOrThrow(_cursor, "disciplineId");
          final int _cursorIndexOfYourValue = CursorUtil.getColumnIndexOrThrow(_cursor, "yourValue");
          final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "maxValue");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfChallengeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "challengeStart");
          final int _cursorIndexOfChallengeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "challengeEnd");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfFriends = CursorUtil.getColumnIndexOrThrow(_cursor, "friends");
          final int _cursorIndexOfMilestones = CursorUtil.getColumnIndexOrThrow(_cursor, "milestones");
          final int _cursorIndexOfSponsorLogoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "sponsorLogoURL");
          final int _cursorIndexOfSponsorLinkURL = CursorUtil.getColumnIndexOrThrow(_cursor, "sponsorLinkURL");
          final int _cursorIndexOfPriceName = CursorUtil.getColumnIndexOrThrow(_cursor, "priceName");
          final int _cursorIndexOfPriceLogoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "priceLogoURL");
          final int _cursorIndexOfPriceLinkURL = CursorUtil.getColumnIndexOrThrow(_cursor, "priceLinkURL");
          // The list is sized from getCount so it does not have to grow while rows are appended.
          final List<Challenge> _result = new ArrayList<Challenge>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row in turn and
          // each row becomes exactly one Challenge, in the order ORDER BY id produced.
          while(_cursor.moveToNext()) {
            final Challenge _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpLogoURL;
            if (_cursor.isNull(_cursorIndexOfLogoURL)) {
              _tmpLogoURL = null;
            } else {
              _tmpLogoURL = _cursor.getString(_cursorIndexOfLogoURL);
            }
            final String _tmpDisciplineId;
            if (_cursor.isNull(_cursorIndexOfDisciplineId)) {
              _tmpDisciplineId = null;
            } else {
              _tmpDisciplineId = _cursor.getString(_cursorIndexOfDisciplineId);
            }
            // Integer columns are read straight into ints, as in load.
            final int _tmpYourValue;
            _tmpYourValue = _cursor.getInt(_cursorIndexOfYourValue);
            final int _tmpMaxValue;
            _tmpMaxValue = _cursor.getInt(_cursorIndexOfMaxValue);
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            final String _tmpChallengeStart;
            if (_cursor.isNull(_cursorIndexOfChallengeStart)) {
              _tmpChallengeStart = null;
            } else {
              _tmpChallengeStart = _cursor.getString(_cursorIndexOfChallengeStart);
            }
            final String _tmpChallengeEnd;
            if (_cursor.isNull(_cursorIndexOfChallengeEnd)) {
              _tmpChallengeEnd = null;
            } else {
              _tmpChallengeEnd = _cursor.getString(_cursorIndexOfChallengeEnd);
            }
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            // The friends and milestones text is decoded through restoreUserLBList, the same way
            // as in load.
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFriends)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFriends);
            }
            final List<UserLB> _tmpFriends;
            _tmpFriends = DataTypeConverters.restoreUserLBList(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMilestones)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMilestones);
            }
            final List<UserLB> _tmpMilestones;
            _tmpMilestones = DataTypeConverters.restoreUserLBList(_tmp_1);
            final String _tmpSponsorLogoURL;
            if (_cursor.isNull(_cursorIndexOfSponsorLogoURL)) {
              _tmpSponsorLogoURL = null;
            } else {
              _tmpSponsorLogoURL = _cursor.getString(_cursorIndexOfSponsorLogoURL);
            }
            final String _tmpSponsorLinkURL;
            if (_cursor.isNull(_cursorIndexOfSponsorLinkURL)) {
              _tmpSponsorLinkURL = null;
            } else {
              _tmpSponsorLinkURL = _cursor.getString(_cursorIndexOfSponsorLinkURL);
            }
            final String _tmpPriceName;
            if (_cursor.isNull(_cursorIndexOfPriceName)) {
              _tmpPriceName = null;
            } else {
              _tmpPriceName = _cursor.getString(_cursorIndexOfPriceName);
            }
            final String _tmpPriceLogoURL;
            if (_cursor.isNull(_cursorIndexOfPriceLogoURL)) {
              _tmpPriceLogoURL = null;
            } else {
              _tmpPriceLogoURL = _cursor.getString(_cursorIndexOfPriceLogoURL);
            }
            final String _tmpPriceLinkURL;
            if (_cursor.isNull(_cursorIndexOfPriceLinkURL)) {
              _tmpPriceLinkURL = null;
            } else {
              _tmpPriceLinkURL = _cursor.getString(_cursorIndexOfPriceLinkURL);
            }
            // Each row gets its own Challenge, so no two list entries share an object built from
            // different rows.
            _item = new Challenge(_tmpId,_tmpTitle,_tmpLogoURL,_tmpDisciplineId,_tmpYourValue,_tmpMaxValue,_tmpUnit,_tmpChallengeStart,_tmpChallengeEnd,_tmpInfo,_tmpFriends,_tmpMilestones,_tmpSponsorLogoURL,_tmpSponsorLinkURL,_tmpPriceName,_tmpPriceLogoURL,_tmpPriceLinkURL);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed whether mapping finished or threw. An exception reaches the
          // Flow's collector.
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is finalized, for the same reason as
      // in load.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the challenges of one discipline, sorted by id. The Flow watches the whole challenges
   * table, so a write to any discipline triggers a new run and can emit a list equal to the
   * previous one.
   */
  @Override
  public Flow<List<Challenge>> loadAllByDiscipline(final String disciplineId) {
    final String _sql = "SELECT * FROM challenges WHERE disciplineId = ? ORDER BY id";
    // One placeholder, for disciplineId. It is bound once and reused on every run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null disciplineId binds NULL. Because disciplineId = NULL matches nothing in SQL, the Flow
    // then emits empty lists rather than the challenges that have no discipline.
    if (disciplineId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, disciplineId);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"challenges"}, new Callable<List<Challenge>>() {
      @Override
      public List<Challenge> call() throws Exception {
        // The query runs without a cancellation signal, like the other Flow readers.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfLogoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "logoURL");
          final int _cursorIndexOfDisciplineId = CursorUtil.getColumnIndexOrThrow(_cursor, "disciplineId");
          final int _cursorIndexOfYourValue = CursorUtil.getColumnIndexOrThrow(_cursor, "yourValue");
          final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "maxValue");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfChallengeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "challengeStart");
          final int _cursorIndexOfChallengeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "challengeEnd");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfFriends = CursorUtil.getColumnIndexOrThrow(_cursor, "friends");
          final int _cursorIndexOfMilestones = CursorUtil.getColumnIndexOrThrow(_cursor, "milestones");
          final int _cursorIndexOfSponsorLogoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "sponsorLogoURL");
          final int _cursorIndexOfSponsorLinkURL = CursorUtil.getColumnIndexOrThrow(_cursor, "sponsorLinkURL");
          final int _cursorIndexOfPriceName = CursorUtil.getColumnIndexOrThrow(_cursor, "priceName");
          final int _cursorIndexOfPriceLogoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "priceLogoURL");
          final int _cursorIndexOfPriceLinkURL = CursorUtil.getColumnIndexOrThrow(_cursor, "priceLinkURL");
          // The list is presized from the row count. With no matching rows, the capacity is 0 and
          // an empty list is emitted.
          final List<Challenge> _result = new ArrayList<Challenge>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Challenge _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpLogoURL;
            if (_cursor.isNull(_cursorIndexOfLogoURL)) {
              _tmpLogoURL = null;
            } else {
              _tmpLogoURL = _cursor.getString(_cursorIndexOfLogoURL);
            }
            final String _tmpDisciplineId;
            if (_cursor.isNull(_cursorIndexOfDisciplineId)) {
              _tmpDisciplineId = null;
            } else {
              _tmpDisciplineId = _cursor.getString(_cursorIndexOfDisciplineId);
            }
            final int _tmpYourValue;
            _tmpYourValue = _cursor.getInt(_cursorIndexOfYourValue);
            final int _tmpMaxValue;
            _tmpMaxValue = _cursor.getInt(_cursorIndexOfMaxValue);
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            final String _tmpChallengeStart;
            if (_cursor.isNull(_cursorIndexOfChallengeStart)) {
              _tmpChallengeStart = null;
            } else {
              _tmpChallengeStart = _cursor.getString(_cursorIndexOfChallengeStart);
            }
            final String _tmpChallengeEnd;
            if (_cursor.isNull(_cursorIndexOfChallengeEnd)) {
              _tmpChallengeEnd = null;
            } else {
              _tmpChallengeEnd = _cursor.getString(_cursorIndexOfChallengeEnd);
            }
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            // The list columns are decoded as in the other readers. A change to the stored format
            // has to be made in DataTypeConverters, not here.
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFriends)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFriends);
            }
            final List<UserLB> _tmpFriends;
            _tmpFriends = DataTypeConverters.restoreUserLBList(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMilestones)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMilestones);
            }
            final List<UserLB> _tmpMilestones;
            _tmpMilestones = DataTypeConverters.restoreUserLBList(_tmp_1);
            final String _tmpSponsorLogoURL;
            if (_cursor.isNull(_cursorIndexOfSponsorLogoURL)) {
              _tmpSponsorLogoURL = null;
            } else {
              _tmpSponsorLogoURL = _cursor.getString(_cursorIndexOfSponsorLogoURL);
            }
            final String _tmpSponsorLinkURL;
            if (_cursor.isNull(_cursorIndexOfSponsorLinkURL)) {
              _tmpSponsorLinkURL = null;
            } else {
              _tmpSponsorLinkURL = _cursor.getString(_cursorIndexOfSponsorLinkURL);
            }
            final String _tmpPriceName;
            if (_cursor.isNull(_cursorIndexOfPriceName)) {
              _tmpPriceName = null;
            } else {
              _tmpPriceName = _cursor.getString(_cursorIndexOfPriceName);
            }
            final String _tmpPriceLogoURL;
            if (_cursor.isNull(_cursorIndexOfPriceLogoURL)) {
              _tmpPriceLogoURL = null;
            } else {
              _tmpPriceLogoURL = _cursor.getString(_cursorIndexOfPriceLogoURL);
            }
            final String _tmpPriceLinkURL;
            if (_cursor.isNull(_cursorIndexOfPriceLinkURL)) {
              _tmpPriceLinkURL = null;
            } else {
              _tmpPriceLinkURL = _cursor.getString(_cursorIndexOfPriceLinkURL);
            }
            // Rows are built with the same constructor argument order as every other reader.
            _item = new Challenge(_tmpId,_tmpTitle,_tmpLogoURL,_tmpDisciplineId,_tmpYourValue,_tmpMaxValue,_tmpUnit,_tmpChallengeStart,_tmpChallengeEnd,_tmpInfo,_tmpFriends,_tmpMilestones,_tmpSponsorLogoURL,_tmpSponsorLinkURL,_tmpPriceName,_tmpPriceLogoURL,_tmpPriceLinkURL);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released when the callable is finalized, matching loadAll.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads all challenges once, sorted by id, as a suspend call instead of a Flow, so later table
   * changes are not delivered. An empty table gives an empty list.
   */
  public Object loadAllSuspend(Continuation<? super List<Challenge>> continuation) {
    final String _sql = "SELECT * FROM challenges ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // CoroutinesRoom.execute cancels this signal when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false runs the read outside a transaction on Room's query executor, and the call resumes
    // with the list once the callable returns.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Challenge>>() {
      @Override
      public List<Challenge> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfLogoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "logoURL");
          final int _cursorIndexOfDisciplineId = CursorUtil.getColumnIndexOrThrow(_cursor, "disciplineId");
          final int _cursorIndexOfYourValue = CursorUtil.getColumnIndexOrThrow(_cursor, "yourValue");
          final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "maxValue");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfChallengeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "challengeStart");
          final int _cursorIndexOfChallengeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "challengeEnd");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfFriends = CursorUtil.getColumnIndexOrThrow(_cursor, "friends");
          final int _cursorIndexOfMilestones = CursorUtil.getColumnIndexOrThrow(_cursor, "milestones");
          final int _cursorIndexOfSponsorLogoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "sponsorLogoURL");
          final int _cursorIndexOfSponsorLinkURL = CursorUtil.getColumnIndexOrThrow(_cursor, "sponsorLinkURL");
          final int _cursorIndexOfPriceName = CursorUtil.getColumnIndexOrThrow(_cursor, "priceName");
          final int _cursorIndexOfPriceLogoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "priceLogoURL");
          final int _cursorIndexOfPriceLinkURL = CursorUtil.getColumnIndexOrThrow(_cursor, "priceLinkURL");
          // Presized from the row count, as in the Flow readers.
          final List<Challenge> _result = new ArrayList<Challenge>(_cursor.getCount());
          // Each row becomes one Challenge, in id order.
          while(_cursor.moveToNext()) {
            final Challenge _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpLogoURL;
            if (_cursor.isNull(_cursorIndexOfLogoURL)) {
              _tmpLogoURL = null;
            } else {
              _tmpLogoURL = _cursor.getString(_cursorIndexOfLogoURL);
            }
            final String _tmpDisciplineId;
            if (_cursor.isNull(_cursorIndexOfDisciplineId)) {
              _tmpDisciplineId = null;
            } else {
              _tmpDisciplineId = _cursor.getString(_cursorIndexOfDisciplineId);
            }
            final int _tmpYourValue;
            _tmpYourValue = _cursor.getInt(_cursorIndexOfYourValue);
            final int _tmpMaxValue;
            _tmpMaxValue = _cursor.getInt(_cursorIndexOfMaxValue);
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            final String _tmpChallengeStart;
            if (_cursor.isNull(_cursorIndexOfChallengeStart)) {
              _tmpChallengeStart = null;
            } else {
              _tmpChallengeStart = _cursor.getString(_cursorIndexOfChallengeStart);
            }
            final String _tmpChallengeEnd;
            if (_cursor.isNull(_cursorIndexOfChallengeEnd)) {
              _tmpChallengeEnd = null;
            } else {
              _tmpChallengeEnd = _cursor.getString(_cursorIndexOfChallengeEnd);
            }
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            // The friends and milestones columns are decoded as in the other readers.
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFriends)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFriends);
            }
            final List<UserLB> _tmpFriends;
            _tmpFriends = DataTypeConverters.restoreUserLBList(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMilestones)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMilestones);
            }
            final List<UserLB> _tmpMilestones;
            _tmpMilestones = DataTypeConverters.restoreUserLBList(_tmp_1);
            final String _tmpSponsorLogoURL;
            if (_cursor.isNull(_cursorIndexOfSponsorLogoURL)) {
              _tmpSponsorLogoURL = null;
            } else {
              _tmpSponsorLogoURL = _cursor.getString(_cursorIndexOfSponsorLogoURL);
            }
            final String _tmpSponsorLinkURL;
            if (_cursor.isNull(_cursorIndexOfSponsorLinkURL)) {
              _tmpSponsorLinkURL = null;
            } else {
              _tmpSponsorLinkURL = _cursor.getString(_cursorIndexOfSponsorLinkURL);
            }
            final String _tmpPriceName;
            if (_cursor.isNull(_cursorIndexOfPriceName)) {
              _tmpPriceName = null;
            } else {
              _tmpPriceName = _cursor.getString(_cursorIndexOfPriceName);
            }
            final String _tmpPriceLogoURL;
            if (_cursor.isNull(_cursorIndexOfPriceLogoURL)) {
              _tmpPriceLogoURL = null;
            } else {
              _tmpPriceLogoURL = _cursor.getString(_cursorIndexOfPriceLogoURL);
            }
            final String _tmpPriceLinkURL;
            if (_cursor.isNull(_cursorIndexOfPriceLinkURL)) {
              _tmpPriceLinkURL = null;
            } else {
              _tmpPriceLinkURL = _cursor.getString(_cursorIndexOfPriceLinkURL);
            }
            // Uses the same constructor argument order as every other reader.
            _item = new Challenge(_tmpId,_tmpTitle,_tmpLogoURL,_tmpDisciplineId,_tmpYourValue,_tmpMaxValue,_tmpUnit,_tmpChallengeStart,_tmpChallengeEnd,_tmpInfo,_tmpFriends,_tmpMilestones,_tmpSponsorLogoURL,_tmpSponsorLinkURL,_tmpPriceName,_tmpPriceLogoURL,_tmpPriceLinkURL);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed first and then the query goes back to the pool, even when mapping
          // throws.
          _cursor.close();
          // Releasing right after the single run is correct here, because nothing reuses this
          // query. The Flow readers instead release in finalize, since they run the same query
          // again.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Reads one challenge by id, once. LIMIT 1 lets SQLite stop at the first match, and no match
   * resolves the call to null.
   */
  @Override
  public Object loadSuspend(final String challengeId, Continuation<? super Challenge> continuation) {
    final String _sql = "SELECT * FROM challenges WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null challengeId binds NULL, which never equals any id, so the call then resolves to null.
    if (challengeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, challengeId);
    }
    // The cancellation signal is cancelled by CoroutinesRoom.execute if the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Challenge>() {
      @Override
      public Challenge call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfLogoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "logoURL");
          final int _cursorIndexOfDisciplineId = CursorUtil.getColumnIndexOrThrow(_cursor, "disciplineId");
          final int _cursorIndexOfYourValue = CursorUtil.getColumnIndexOrThrow(_cursor, "yourValue");
          final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "maxValue");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfChallengeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "challengeStart");
          final int _cursorIndexOfChallengeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "challengeEnd");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfFriends = CursorUtil.getColumnIndexOrThrow(_cursor, "friends");
          final int _cursorIndexOfMilestones = CursorUtil.getColumnIndexOrThrow(_cursor, "milestones");
          final int _cursorIndexOfSponsorLogoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "sponsorLogoURL");
          final int _cursorIndexOfSponsorLinkURL = CursorUtil.getColumnIndexOrThrow(_cursor, "sponsorLinkURL");
          final int _cursorIndexOfPriceName = CursorUtil.getColumnIndexOrThrow(_cursor, "priceName");
          final int _cursorIndexOfPriceLogoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "priceLogoURL");
          final int _cursorIndexOfPriceLinkURL = CursorUtil.getColumnIndexOrThrow(_cursor, "priceLinkURL");
          final Challenge _result;
          // With LIMIT 1 the cursor holds at most one row. moveToFirst returns false on an empty
          // result, and that case produces null.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpLogoURL;
            if (_cursor.isNull(_cursorIndexOfLogoURL)) {
              _tmpLogoURL = null;
            } else {
              _tmpLogoURL = _cursor.getString(_cursorIndexOfLogoURL);
            }
            final String _tmpDisciplineId;
            if (_cursor.isNull(_cursorIndexOfDisciplineId)) {
              _tmpDisciplineId = null;
            } else {
              _tmpDisciplineId = _cursor.getString(_cursorIndexOfDisciplineId);
            }
            final int _tmpYourValue;
            _tmpYourValue = _cursor.getInt(_cursorIndexOfYourValue);
            final int _tmpMaxValue;
            _tmpMaxValue = _cursor.getInt(_cursorIndexOfMaxValue);
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            final String _tmpChallengeStart;
            if (_cursor.isNull(_cursorIndexOfChallengeStart)) {
              _tmpChallengeStart = null;
            } else {
              _tmpChallengeStart = _cursor.getString(_cursorIndexOfChallengeStart);
            }
            final String _tmpChallengeEnd;
            if (_cursor.isNull(_cursorIndexOfChallengeEnd)) {
              _tmpChallengeEnd = null;
            } else {
              _tmpChallengeEnd = _cursor.getString(_cursorIndexOfChallengeEnd);
            }
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFriends)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFriends);
            }
            final List<UserLB> _tmpFriends;
            _tmpFriends = DataTypeConverters.restoreUserLBList(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMilestones)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMilestones);
            }
            final List<UserLB> _tmpMilestones;
            _tmpMilestones = DataTypeConverters.restoreUserLBList(_tmp_1);
            final String _tmpSponsorLogoURL;
            if (_cursor.isNull(_cursorIndexOfSponsorLogoURL)) {
              _tmpSponsorLogoURL = null;
            } else {
              _tmpSponsorLogoURL = _cursor.getString(_cursorIndexOfSponsorLogoURL);
            }
            final String _tmpSponsorLinkURL;
            if (_cursor.isNull(_cursorIndexOfSponsorLinkURL)) {
              _tmpSponsorLinkURL = null;
            } else {
              _tmpSponsorLinkURL = _cursor.getString(_cursorIndexOfSponsorLinkURL);
            }
            final String _tmpPriceName;
            if (_cursor.isNull(_cursorIndexOfPriceName)) {
              _tmpPriceName = null;
            } else {
              _tmpPriceName = _cursor.getString(_cursorIndexOfPriceName);
            }
            final String _tmpPriceLogoURL;
            if (_cursor.isNull(_cursorIndexOfPriceLogoURL)) {
              _tmpPriceLogoURL = null;
            } else {
              _tmpPriceLogoURL = _cursor.getString(_cursorIndexOfPriceLogoURL);
            }
            final String _tmpPriceLinkURL;
            if (_cursor.isNull(_cursorIndexOfPriceLinkURL)) {
              _tmpPriceLinkURL = null;
            } else {
              _tmpPriceLinkURL = _cursor.getString(_cursorIndexOfPriceLinkURL);
            }
            // Uses the same constructor argument order as the other readers.
            _result = new Challenge(_tmpId,_tmpTitle,_tmpLogoURL,_tmpDisciplineId,_tmpYourValue,_tmpMaxValue,_tmpUnit,_tmpChallengeStart,_tmpChallengeEnd,_tmpInfo,_tmpFriends,_tmpMilestones,_tmpSponsorLogoURL,_tmpSponsorLinkURL,_tmpPriceName,_tmpPriceLogoURL,_tmpPriceLinkURL);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor and the pooled query are freed after the single run, even on failure, as in
          // loadAllSuspend.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Rewrites the eight preview fields of the challenge with the given id and leaves its other
   * columns alone. It runs in a write transaction like the other writes. If no row has that id,
   * nothing changes and no error is raised.
   */
  @Override
  public Object updatePreview(final String id, final String title, final String logoURL,
      final String disciplineId, final int yourValue, final int maxValue, final String unit,
      final String challengeStart, final String challengeEnd, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared UPDATE is acquired inside the callable. A concurrent call gets a spare
        // statement instead of overwriting this call's bindings.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePreview.acquire();
        // Placeholders are filled in the order of the SQL text: title at 1 through challengeEnd at
        // 8, then id at 9 for the WHERE clause. That is why id is bound last even though it is the
        // first parameter.
        int _argIndex = 1;
        if (title == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, title);
        }
        _argIndex = 2;
        if (logoURL == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, logoURL);
        }
        _argIndex = 3;
        if (disciplineId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, disciplineId);
        }
        _argIndex = 4;
        // The ints are widened to long when bound. For example, a yourValue of 350 and a maxValue
        // of 1000 are stored as 350 and 1000.
        _stmt.bindLong(_argIndex, yourValue);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, maxValue);
        _argIndex = 6;
        // Nullable strings among the preview fields are written as SQL NULL, so a null unit clears
        // the stored unit rather than keeping it.
        if (unit == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, unit);
        }
        _argIndex = 7;
        if (challengeStart == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, challengeStart);
        }
        _argIndex = 8;
        if (challengeEnd == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, challengeEnd);
        }
        _argIndex = 9;
        // A null id binds NULL in the WHERE clause, so no row is updated.
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        __db.assertNotMainThread();
        // Commit only happens after executeUpdateDelete succeeds. A failure rolls back through
        // endTransaction in finally.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // The statement goes back to its shared slot after every call, successful or not.
          __preparedStmtOfUpdatePreview.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Runs the interface's default upsertPreviewAll inside withTransaction. Every DAO call it makes
   * through this instance joins one transaction, so they are committed together, or rolled back
   * together if the body throws.
   */
  @Override
  public Object upsertPreviewAll(final List<Challenge> challenges, Continuation<? super Unit> continuation) {
    // withTransaction suspends until a transaction is open. Suspend DAO calls made inside the
    // block then run within that transaction instead of opening their own.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        // The default body from ChallengeDao.DefaultImpls receives this instance as its receiver,
        // so any DAO method it calls resolves to this class's methods and runs inside the
        // surrounding transaction.
        return ChallengeDao.DefaultImpls.upsertPreviewAll(ChallengeDao_Impl.this, challenges, __cont);
      }
    }, continuation);
  }
}
