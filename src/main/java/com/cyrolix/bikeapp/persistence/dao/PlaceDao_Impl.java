/*
 * Stores and reads Place rows in the places table. Writes are an insert that returns the row id,
 * deletes by id and a lastAccess update, each in its own transaction. Reads come in several forms
 * over one mapping: paged factories from pagedQuery, LiveData lists from listLiveData, single-row
 * LiveData, a blocking lookup and a coroutine read through CoroutinesRoom. All of them end in
 * __entityCursorConverter. Most reads order by lastAccess descending, so raising lastAccess
 * through updateLastAccess moves a place to the front of those lists.
 */
package com.cyrolix.bikeapp.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyrolix.bikeapp.core.data.model.SimpleLocation;
import com.cyrolix.bikeapp.persistence.model.Place;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room access to the places table: the search history (placeType 0 and others) and the saved
 * places (those with a customName).
 */
public final class PlaceDao_Impl implements PlaceDao {
  /**
   * Database that runs every statement and transaction below.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Place> __insertionAdapterOfPlace;

  /**
   * Deletes rows by id only, so the other fields of the passed Place are ignored.
   */
  public final EntityDeletionOrUpdateAdapter<Place> __deletionAdapterOfPlace;

  /**
   * Compiled once and reused through acquire and release.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateLastAccess;

  public PlaceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlace = new EntityInsertionAdapter<Place>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, so the table assigns a new id; an id already
        // stored replaces that row.
        return "INSERT OR REPLACE INTO `places` (`id`,`lastAccess`,`customName`,`firstLabel`,`secondLabel`,`placeType`,`region`,`country`,`lat`,`lon`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Place value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.lastAccess);
        bindString(stmt, 3, value.customName);
        bindString(stmt, 4, value.firstLabel);
        bindString(stmt, 5, value.secondLabel);
        stmt.bindLong(6, value.placeType);
        bindString(stmt, 7, value.region);
        bindString(stmt, 8, value.country);
        // The location is embedded as the lat and lon columns.
        stmt.bindDouble(9, value.location.getLat());
        stmt.bindDouble(10, value.location.getLon());
      }
    };
    this.__deletionAdapterOfPlace = new EntityDeletionOrUpdateAdapter<Place>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `places` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Place value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfUpdateLastAccess = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE places SET lastAccess = ? WHERE id = ?";
      }
    };
  }

  /**
   * A null string is bound as SQL NULL, so optional text comes back as null on read.
   */
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public long insert(final Place place) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id that SQLite reports for the written row, so a place with id 0 gets the
      // id the table assigns.
      long _result = __insertionAdapterOfPlace.insertAndReturnId(place);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Place... places) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each Place is deleted by its id in one transaction. Ids that are not stored change
      // nothing, and an exception rolls back all the deletes.
      __deletionAdapterOfPlace.handleMultiple(places);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLastAccess(final long id, final long lastAccess) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, so it goes
    // back for reuse even when the update throws. An unknown id changes no row.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastAccess.acquire();
    _stmt.bindLong(1, lastAccess);
    _stmt.bindLong(2, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLastAccess.release(_stmt);
    }
  }

  @Override
  public DataSource.Factory<Integer, Place> pagedHistory() {
    // Uses the same ordering as autocomplete, but loads the rows in pages instead of as one list.
    return pagedQuery(RoomSQLiteQuery.acquire("SELECT * FROM places ORDER BY lastAccess DESC", 0));
  }

  @Override
  public DataSource.Factory<Integer, Place> pagedSaved() {
    // Only rows with a non-null customName are returned, most recently accessed first.
    return pagedQuery(RoomSQLiteQuery.acquire("SELECT * FROM places WHERE customName IS NOT NULL ORDER BY lastAccess DESC", 0));
  }

  @Override
  public LiveData<List<Place>> autocomplete() {
    // Returns every place, most recently accessed first, as one list that is queried again on each
    // change to places.
    return listLiveData(RoomSQLiteQuery.acquire("SELECT * FROM places ORDER BY lastAccess DESC", 0));
  }

  @Override
  public LiveData<List<Place>> latestHistory(final int limit) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM places ORDER BY lastAccess DESC LIMIT ?", 1);
    // The limit caps the rows after sorting, so a limit of 5 gives the five most recently accessed
    // places.
    _statement.bindLong(1, limit);
    return listLiveData(_statement);
  }

  @Override
  public LiveData<List<Place>> latestSaved(final int limit) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM places WHERE customName IS NOT NULL ORDER BY lastAccess DESC LIMIT ?", 1);
    _statement.bindLong(1, limit);
    return listLiveData(_statement);
  }

  @Override
  public Place queryLocationHistorySync(final double lat, final double lon) {
    // Matches placeType 0 rows within 0.0001 degrees of the point on each axis, bounds included.
    // For lat 10.0 and lon 20.0 that is lat 9.9999 to 10.0001 and lon 19.9999 to 20.0001. Among
    // the matches, the least recently accessed one is returned, or null if there is none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM places WHERE placeType = 0 AND lat BETWEEN ? - 0.0001 AND ? + 0.0001 AND lon BETWEEN ? - 0.0001 AND ? + 0.0001 ORDER BY lastAccess ASC LIMIT 1", 4);
    // lat and lon each appear twice in the SQL, once for each bound, hence four bindings.
    _statement.bindDouble(1, lat);
    _statement.bindDouble(2, lat);
    _statement.bindDouble(3, lon);
    _statement.bindDouble(4, lon);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Place> query(final long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM places WHERE id = ?", 1);
    _statement.bindLong(1, id);
    // Runs again on every change to places. An id with no row gives null.
    return __db.getInvalidationTracker().createLiveData(new String[] {"places"}, false, new Callable<Place>() {
      @Override
      public Place call() throws Exception {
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

  @Override
  public Object savedSync(final Continuation<? super List<? extends Place>> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM places WHERE customName IS NOT NULL", 0);
    // CoroutinesRoom.execute runs the callable as a suspending call and delivers the list through
    // the continuation. The returned Object is how that suspend function looks from Java.
    return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new Callable<List<Place>>() {
      @Override
      public List<Place> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __entityListConverter(_cursor);
        } finally {
          _cursor.close();
          // Released after the single read, unlike the LiveData statements, which stay bound for
          // repeated runs.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * The LiveData runs the query again whenever the places table changes; the statement is kept
   * until the LiveData's callable is collected.
   */
  private LiveData<List<Place>> listLiveData(final RoomSQLiteQuery _statement) {
    return __db.getInvalidationTracker().createLiveData(new String[] {"places"}, false, new Callable<List<Place>>() {
      @Override
      public List<Place> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __entityListConverter(_cursor);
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
   * Pages the query with LIMIT and OFFSET; a write to places invalidates the pages.
   */
  private DataSource.Factory<Integer, Place> pagedQuery(final RoomSQLiteQuery _statement) {
    // Every data source created by this factory reuses the same bound statement.
    return new DataSource.Factory<Integer, Place>() {
      @Override
      public LimitOffsetDataSource<Place> create() {
        // convertRows reuses the list mapping, so paged rows match those from the LiveData reads.
        return new LimitOffsetDataSource<Place>(__db, _statement, false, true, "places") {
          @Override
          protected List<Place> convertRows(Cursor cursor) {
            return __entityListConverter(cursor);
          }
        };
      }
    };
  }

  private List<Place> __entityListConverter(Cursor cursor) {
    // The list is sized from the row count and filled from before the first row, so an empty
    // result yields an empty list.
    final List<Place> _result = new ArrayList<Place>(cursor.getCount());
    while (cursor.moveToNext()) {
      _result.add(__entityCursorConverter(cursor));
    }
    return _result;
  }

  private Place __entityCursorConverter(Cursor cursor) {
    // Columns are found by name, so a missing column throws instead of reading the wrong one.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfLastAccess = CursorUtil.getColumnIndexOrThrow(cursor, "lastAccess");
    final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(cursor, "customName");
    final int _cursorIndexOfFirstLabel = CursorUtil.getColumnIndexOrThrow(cursor, "firstLabel");
    final int _cursorIndexOfSecondLabel = CursorUtil.getColumnIndexOrThrow(cursor, "secondLabel");
    final int _cursorIndexOfPlaceType = CursorUtil.getColumnIndexOrThrow(cursor, "placeType");
    final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(cursor, "region");
    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(cursor, "country");
    final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(cursor, "lat");
    final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(cursor, "lon");
    // The lat and lon columns are joined back into one SimpleLocation, placeType is read as an
    // int, and text columns stored as NULL become null.
    return new Place(
        cursor.getLong(_cursorIndexOfId),
        cursor.getLong(_cursorIndexOfLastAccess),
        new SimpleLocation(cursor.getDouble(_cursorIndexOfLat), cursor.getDouble(_cursorIndexOfLon)),
        cursor.isNull(_cursorIndexOfCustomName) ? null : cursor.getString(_cursorIndexOfCustomName),
        cursor.isNull(_cursorIndexOfFirstLabel) ? null : cursor.getString(_cursorIndexOfFirstLabel),
        cursor.isNull(_cursorIndexOfSecondLabel) ? null : cursor.getString(_cursorIndexOfSecondLabel),
        cursor.getInt(_cursorIndexOfPlaceType),
        cursor.isNull(_cursorIndexOfRegion) ? null : cursor.getString(_cursorIndexOfRegion),
        cursor.isNull(_cursorIndexOfCountry) ? null : cursor.getString(_cursorIndexOfCountry));
  }
}
