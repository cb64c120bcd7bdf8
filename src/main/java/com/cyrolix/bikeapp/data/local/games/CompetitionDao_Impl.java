/*
 * Stores and reads Competition rows in the `competitions` table through Room. Writes go through an
 * insertion adapter, and deletes go through a shared prepared statement that DeleteAllCallable
 * runs. replaceAll wraps the interface's default replaceAll in one Room transaction. loadAll
 * returns a Flow that re-runs its SELECT whenever Room invalidates the `competitions` table. The
 * database and both statement holders are public fields so that DeleteAllCallable, in the same
 * package, can reach them.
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

import com.cyrolix.bikeapp.core.data.model.Competition;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class CompetitionDao_Impl implements CompetitionDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<Competition> __insertionAdapterOfCompetition;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public CompetitionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // With INSERT OR REPLACE, SQLite deletes any existing row that conflicts on a unique or
        // primary-key constraint and inserts the new one, so re-inserting a competition overwrites
        // it instead of failing.
        this.__insertionAdapterOfCompetition = new EntityInsertionAdapter<Competition>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `competitions` (`id`,`title`,`shortcut`,`webURL`,`info`,`signupPageURL`,`logoURL`,`competitionStart`,`competitionEnd`,`joined`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Competition value) {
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
                if (value.getShortcut() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getShortcut());
                }
                if (value.getWebURL() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getWebURL());
                }
                if (value.getInfo() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getInfo());
                }
                if (value.getSignupPageURL() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSignupPageURL());
                }
                if (value.getLogoURL() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getLogoURL());
                }
                if (value.getCompetitionStart() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCompetitionStart());
                }
                if (value.getCompetitionEnd() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getCompetitionEnd());
                }
                final int _tmp;
                // SQLite has no boolean type, so joined is stored as an integer: true becomes 1
                // and false becomes 0, and loadAll maps any nonzero value back to true.
                _tmp = value.getJoined() ? 1 : 0;
                stmt.bindLong(10, _tmp);
            }
        };
        // The DELETE is compiled once and reused; each caller must acquire it and release it
        // afterwards, as DeleteAllCallable does.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM competitions";
                return _query;
            }
        };
    }

    @Override
    public Object insertAll(final List<Competition> competitions,
                            Continuation<? super Unit> continuation) {
        // CoroutinesRoom.execute runs the callable on Room's executor and suspends the caller
        // until it finishes; the second argument marks the work as transactional.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The whole list goes in one transaction, so either every row is written or none
                // is. If insert throws, setTransactionSuccessful is skipped and endTransaction in
                // the finally block rolls the batch back.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfCompetition.insert(competitions);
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
        // The delete logic lives in DeleteAllCallable, which reaches this DAO's public database
        // and statement fields.
        return CoroutinesRoom.execute(__db, true, new DeleteAllCallable(this), continuation);
    }

    @Override
    public Object replaceAll(final List<Competition> competitions,
                             Continuation<? super Unit> continuation) {
        // withTransaction runs the interface's default replaceAll body inside one transaction,
        // passing this DAO as the receiver, so any DAO calls that body makes commit or roll back
        // together.
        return RoomDatabaseKt.withTransaction(__db, (__cont) -> CompetitionDao.DefaultImpls.replaceAll(CompetitionDao_Impl.this, competitions, (Continuation<? super Unit>) __cont), continuation);
    }

    @Override
    public Flow<List<Competition>> loadAll() {
        final String _sql = "SELECT * FROM competitions ORDER BY id";
        // The query takes no bind arguments (count 0). The pooled statement stays in use for the
        // whole life of the Flow and is only released in finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The Flow observes the `competitions` table: after any write that invalidates it, such as
        // insertAll or deleteAll, the callable runs again and emits a fresh list ordered by id.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"competitions"}, new Callable<List<Competition>>() {
            @Override
            public List<Competition> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indices are looked up by name once, before the row loop;
                    // getColumnIndexOrThrow throws if a column is missing from the result.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfShortcut = CursorUtil.getColumnIndexOrThrow(_cursor, "shortcut");
                    final int _cursorIndexOfWebURL = CursorUtil.getColumnIndexOrThrow(_cursor, "webURL");
                    final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
                    final int _cursorIndexOfSignupPageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "signupPageURL");
                    final int _cursorIndexOfLogoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "logoURL");
                    final int _cursorIndexOfCompetitionStart = CursorUtil.getColumnIndexOrThrow(_cursor, "competitionStart");
                    final int _cursorIndexOfCompetitionEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "competitionEnd");
                    final int _cursorIndexOfJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "joined");
                    // The list is presized to the cursor's row count, so it holds exactly one
                    // Competition per row.
                    final List<Competition> _result = new ArrayList<Competition>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Competition _item;
                        final String _tmpId;
                        // Each text column is checked for NULL first, so a NULL stored by bind
                        // comes back as a null field rather than being read with getString.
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
                        final String _tmpShortcut;
                        if (_cursor.isNull(_cursorIndexOfShortcut)) {
                            _tmpShortcut = null;
                        } else {
                            _tmpShortcut = _cursor.getString(_cursorIndexOfShortcut);
                        }
                        final String _tmpWebURL;
                        if (_cursor.isNull(_cursorIndexOfWebURL)) {
                            _tmpWebURL = null;
                        } else {
                            _tmpWebURL = _cursor.getString(_cursorIndexOfWebURL);
                        }
                        final String _tmpInfo;
                        if (_cursor.isNull(_cursorIndexOfInfo)) {
                            _tmpInfo = null;
                        } else {
                            _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
                        }
                        final String _tmpSignupPageURL;
                        if (_cursor.isNull(_cursorIndexOfSignupPageURL)) {
                            _tmpSignupPageURL = null;
                        } else {
                            _tmpSignupPageURL = _cursor.getString(_cursorIndexOfSignupPageURL);
                        }
                        final String _tmpLogoURL;
                        if (_cursor.isNull(_cursorIndexOfLogoURL)) {
                            _tmpLogoURL = null;
                        } else {
                            _tmpLogoURL = _cursor.getString(_cursorIndexOfLogoURL);
                        }
                        final String _tmpCompetitionStart;
                        if (_cursor.isNull(_cursorIndexOfCompetitionStart)) {
                            _tmpCompetitionStart = null;
                        } else {
                            _tmpCompetitionStart = _cursor.getString(_cursorIndexOfCompetitionStart);
                        }
                        final String _tmpCompetitionEnd;
                        if (_cursor.isNull(_cursorIndexOfCompetitionEnd)) {
                            _tmpCompetitionEnd = null;
                        } else {
                            _tmpCompetitionEnd = _cursor.getString(_cursorIndexOfCompetitionEnd);
                        }
                        final boolean _tmpJoined;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfJoined);
                        // Any nonzero integer counts as joined, for example 1 gives true and 0
                        // gives false.
                        _tmpJoined = _tmp != 0;
                        _item = new Competition(_tmpId,_tmpTitle,_tmpShortcut,_tmpWebURL,_tmpInfo,_tmpSignupPageURL,_tmpLogoURL,_tmpCompetitionStart,_tmpCompetitionEnd,_tmpJoined);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed in finally, so it is released even when reading a row
                    // throws.
                    _cursor.close();
                }
            }

            // The Flow may re-run this callable many times with the same statement, so the
            // statement is returned to Room's pool only when the callable itself is
            // garbage-collected.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }
}
