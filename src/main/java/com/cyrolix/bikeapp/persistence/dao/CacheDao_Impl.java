/*
 * Implements the cache queries against one RoomDatabase. insert fills a prepared INSERT OR REPLACE
 * from a CacheEntity and runs it inside a transaction. querySync reads one row on the calling
 * thread, while query wraps the same SELECT in a LiveData that runs it again when the table
 * changes. Both reads map the row through __entityCursorConverter, which finds columns by name, so
 * they return the same shape.
 */
package com.cyrolix.bikeapp.persistence.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyrolix.bikeapp.persistence.model.CacheEntity;

import java.util.concurrent.Callable;

/**
 * Room access to the cache table, one row of data per name.
 */
public final class CacheDao_Impl implements CacheDao {
  public final RoomDatabase __db;

  /**
   * Holds the compiled insert statement, built from createQuery and filled by bind for each entity
   * written.
   */
  public final EntityInsertionAdapter<CacheEntity> __insertionAdapterOfCacheEntity;

  public CacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCacheEntity = new EntityInsertionAdapter<CacheEntity>(__db) {
      @Override
      public String createQuery() {
        // A row with the same name is replaced, so each name holds the latest data only.
        return "INSERT OR REPLACE INTO `cache` (`name`,`creationTimestamp`,`hash`,`data`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CacheEntity value) {
        // Bind indexes follow the column list in createQuery. A null text field is bound as SQL
        // NULL rather than passed to bindString.
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }
        stmt.bindLong(2, value.creationTimestamp);
        if (value.hash == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.hash);
        }
        if (value.data == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.data);
        }
      }
    };
  }

  @Override
  public void insert(final CacheEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped, so endTransaction rolls the
      // write back.
      __insertionAdapterOfCacheEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CacheEntity querySync(final String name) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cache WHERE name = ?", 1);
    _statement.bindString(1, name);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // At most one row is mapped: a name with no stored row gives null.
      return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
    } finally {
      // The cursor and the pooled query are both released here, even when mapping throws, because
      // this query runs only once.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<CacheEntity> query(final String name) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cache WHERE name = ?", 1);
    _statement.bindString(1, name);
    // The LiveData runs the query again whenever the cache table changes.
    return __db.getInvalidationTracker().createLiveData(new String[] {"cache"}, false, new Callable<CacheEntity>() {
      @Override
      public CacheEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      // The same bound statement runs again on every table change, so it is released only when the
      // callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private CacheEntity __entityCursorConverter(Cursor cursor) {
    // Columns are looked up by name, so their order in SELECT * does not matter, and a missing
    // column throws.
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfCreationTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "creationTimestamp");
    final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(cursor, "hash");
    final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(cursor, "data");
    return new CacheEntity(
        cursor.getString(_cursorIndexOfName),
        cursor.getLong(_cursorIndexOfCreationTimestamp),
        cursor.isNull(_cursorIndexOfHash) ? null : cursor.getString(_cursorIndexOfHash),
        cursor.isNull(_cursorIndexOfData) ? null : cursor.getString(_cursorIndexOfData));
  }
}
