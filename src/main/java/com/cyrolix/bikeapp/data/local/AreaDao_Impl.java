/*
 * Reads and writes the country and area tables in Room. It offers bulk inserts that overwrite rows
 * with an existing id, table-wide deletes, a LiveData list of countries each with its areas, and
 * suspending lookups of one area by name or by id. The synchronous writes first check that no
 * suspending transaction is active on the thread, then run inside their own transaction.
 * getCountriesLiveData calls getAreasOfCountry once per country while its transaction is open. The
 * area list and both single-area lookups share __entityCursorConverter to turn a row into an Area.
 */
package com.cyrolix.bikeapp.data.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyrolix.bikeapp.data.model.Area;
import com.cyrolix.bikeapp.data.model.Country;
import com.cyrolix.bikeapp.data.model.CountryWithAreas;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room access to the country and area tables. An area points to its country through countryId.
 */
public final class AreaDao_Impl implements AreaDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Country> __insertionAdapterOfCountry;

  public final EntityInsertionAdapter<Area> __insertionAdapterOfArea;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAllAreas;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAllCountries;

  public AreaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The Country's uuid fills the id column. With INSERT OR REPLACE, a country whose id already
    // exists is overwritten instead of failing the batch.
    this.__insertionAdapterOfCountry = new EntityInsertionAdapter<Country>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `country` (`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Country value) {
        stmt.bindString(1, value.uuid);
        stmt.bindString(2, value.name);
      }
    };
    this.__insertionAdapterOfArea = new EntityInsertionAdapter<Area>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `area` (`id`,`countryId`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Area value) {
        stmt.bindString(1, value.getId());
        // countryId is the only area column bound with a null check; id and name go straight to
        // bindString.
        if (value.getCountryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCountryId());
        }
        stmt.bindString(3, value.getName());
      }
    };
    // The shared DELETE statements are compiled once and reused by execute through acquire and
    // release.
    this.__preparedStmtOfDeleteAllAreas = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM area";
      }
    };
    this.__preparedStmtOfDeleteAllCountries = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM country";
      }
    };
  }

  @Override
  public void deleteAllAreas() {
    execute(__preparedStmtOfDeleteAllAreas);
  }

  @Override
  public void deleteAllCountries() {
    execute(__preparedStmtOfDeleteAllCountries);
  }

  /**
   * Runs one shared DELETE in a transaction. If executeUpdateDelete throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back. The finally block releases
   * the statement on both paths.
   */
  private void execute(SharedSQLiteStatement shared) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = shared.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      shared.release(_stmt);
    }
  }

  /**
   * The whole list is inserted in one transaction, so the rows commit together or, when any insert
   * throws, none of them do.
   */
  @Override
  public void insertCountries(final List<Country> countries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCountry.insert(countries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Like insertCountries, the list commits as a unit. An area with the same id as a stored one
   * replaces it.
   */
  @Override
  public void insertAreas(final List<Area> areas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfArea.insert(areas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Countries sorted by name, each with its areas. Both reads run in one transaction, and the
   * LiveData reloads when either table changes.
   */
  @Override
  public LiveData<List<CountryWithAreas>> getCountriesLiveData() {
    // Acquired once and reused by every reload of the LiveData; it is released only when the
    // callable is finalized, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM country ORDER BY name", 0);
    // area is observed as well as country because each country's areas are read inside the
    // callable, so a change to either table reloads the whole list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"area", "country"}, true, new Callable<List<CountryWithAreas>>() {
      @Override
      public List<CountryWithAreas> call() throws Exception {
        // The transaction keeps the country rows and the per-country area reads consistent with
        // one another during one load.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final List<CountryWithAreas> _result = new ArrayList<CountryWithAreas>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Country _country = new Country(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfName));
              // Each country costs one more query, so 3 countries mean 4 queries in total; a
              // country with no areas gets an empty list.
              _result.add(new CountryWithAreas(_country, getAreasOfCountry(_country.uuid)));
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Area> getAreasOfCountry(final String countryId) {
    // Areas come back sorted by name; an id that matches no area yields an empty list, not null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM area WHERE countryId = ? ORDER BY name", 1);
    _statement.bindString(1, countryId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Area> _result = new ArrayList<Area>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData query, this statement belongs to a single call, so it is released as
      // soon as the cursor is closed.
      _statement.release();
    }
  }

  /**
   * The area whose name equals the argument, or null when there is none.
   */
  @Override
  public Object getArea(final String name, final Continuation<? super Area> continuation) {
    // IN with one bound value matches like equality. If several areas share the name, only the
    // first row the cursor yields is returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM area WHERE name IN (?)", 1);
    _statement.bindString(1, name);
    // The false flag runs the read without a transaction, and the CancellationSignal lets the
    // query be cancelled along with the calling coroutine.
    return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new Callable<Area>() {
      @Override
      public Area call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // moveToFirst is false on an empty result, which gives null instead of reading from an
          // empty cursor.
          return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * The area with the given id, or null when there is none.
   */
  @Override
  public Object getAreaById(final String id, final Continuation<? super Area> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM area WHERE id = ?", 1);
    _statement.bindString(1, id);
    return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new Callable<Area>() {
      @Override
      public Area call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same single-row pattern as getArea; no row for the id yields null.
          return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Column indexes are looked up by name on each call, so column order does not matter, but a
   * missing column throws. A NULL countryId stays null instead of being read as a string.
   */
  private Area __entityCursorConverter(Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(cursor, "countryId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    return new Area(
        cursor.getString(_cursorIndexOfId),
        cursor.isNull(_cursorIndexOfCountryId) ? null : cursor.getString(_cursorIndexOfCountryId),
        cursor.getString(_cursorIndexOfName));
  }
}
