/*
 * Implements MapLayerDao against a RoomDatabase with its own SQL. Inserts bind each MapLayer into
 * a nine-column INSERT OR REPLACE, and deleteAll reuses one shared DELETE statement; both run as
 * write transactions through CoroutinesRoom. loadAll turns a SELECT into a Flow that re-runs
 * whenever map_layers is invalidated, and replaceAll wraps the interface's delete-then-insert in
 * one outer transaction.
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
import com.cyrolix.bikeapp.core.data.model.MapLayer
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION", "CAST_NEVER_SUCCEEDS")
public class MapLayerDao_Impl(
  __db: RoomDatabase,
) : MapLayerDao {
  val __db: RoomDatabase

  /**
   * Built once in init and reused for every insertAll call; it compiles the INSERT and binds each
   * entity in turn.
   */
  val __insertionAdapterOfMapLayer: EntityInsertionAdapter<MapLayer>

  /**
   * Pooled statement handed out by acquire and returned by release, so the DELETE is compiled once
   * rather than per call.
   */
  val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertionAdapterOfMapLayer = object : EntityInsertionAdapter<MapLayer>(__db) {
      // Column order here must match the bind indices 1 to 9 below; reordering one without the
      // other stores values in the wrong columns.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `map_layers` (`id`,`groupId`,`name`,`groupName`,`objectType`,`iconActiveUrl`,`iconInactiveUrl`,`fixed`,`created`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, `value`: MapLayer) {
        val _tmpId: String? = value.id
        // Each nullable field binds SQL NULL when absent, because bindString does not accept null.
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpId)
        }
        val _tmpGroupId: String? = value.groupId
        if (_tmpGroupId == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpGroupId)
        }
        val _tmpName: String? = value.name
        if (_tmpName == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpName)
        }
        val _tmpGroupName: String? = value.groupName
        if (_tmpGroupName == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpGroupName)
        }
        val _tmpObjectType: String? = value.objectType
        if (_tmpObjectType == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpObjectType)
        }
        val _tmpIconActiveUrl: String? = value.iconActiveUrl
        if (_tmpIconActiveUrl == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpIconActiveUrl)
        }
        val _tmpIconInactiveUrl: String? = value.iconInactiveUrl
        if (_tmpIconInactiveUrl == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpIconInactiveUrl)
        }
        // SQLite has no boolean type, so fixed is stored as 1 for true and 0 for false.
        val _tmp: Int = if (value.fixed) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        val _tmpCreated: Long? = value.created
        if (_tmpCreated == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpCreated)
        }
      }
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM map_layers"
    }
  }

  /**
   * The true flag marks the call as transactional, so all rows commit together and one failing row
   * rolls back the whole list.
   */
  public override suspend fun insertAll(mapLayers: List<MapLayer>): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfMapLayer.insert(mapLayers)
        __db.setTransactionSuccessful()
      } finally {
        // endTransaction in finally commits only if setTransactionSuccessful was reached; an
        // exception skips that call and rolls back.
        __db.endTransaction()
      }
    }
  })

  public override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The statement is acquired before the transaction and released in the outer finally, so it
      // returns to the pool even if the delete throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteAll.release(_stmt)
      }
    }
  })

  public override fun loadAll(): Flow<List<MapLayer>> {
    val _sql: String = "SELECT * FROM map_layers ORDER BY id"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Room re-invokes this Callable whenever a write invalidates map_layers, so each emission is a
    // fresh full list; false means the read runs outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("map_layers"), object : Callable<List<MapLayer>> {
      public override fun call(): List<MapLayer> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Indices are looked up by name once per query; a missing column throws instead of
          // reading the wrong one.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfGroupId: Int = getColumnIndexOrThrow(_cursor, "groupId")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfGroupName: Int = getColumnIndexOrThrow(_cursor, "groupName")
          val _cursorIndexOfObjectType: Int = getColumnIndexOrThrow(_cursor, "objectType")
          val _cursorIndexOfIconActiveUrl: Int = getColumnIndexOrThrow(_cursor, "iconActiveUrl")
          val _cursorIndexOfIconInactiveUrl: Int = getColumnIndexOrThrow(_cursor, "iconInactiveUrl")
          val _cursorIndexOfFixed: Int = getColumnIndexOrThrow(_cursor, "fixed")
          val _cursorIndexOfCreated: Int = getColumnIndexOrThrow(_cursor, "created")
          val _result: MutableList<MapLayer> = ArrayList<MapLayer>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: MapLayer
            val _tmpId: String
            _tmpId = _cursor.getString(_cursorIndexOfId)
            val _tmpGroupId: String
            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId)
            val _tmpName: String
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpGroupName: String
            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName)
            val _tmpObjectType: String
            _tmpObjectType = _cursor.getString(_cursorIndexOfObjectType)
            val _tmpIconActiveUrl: String?
            if (_cursor.isNull(_cursorIndexOfIconActiveUrl)) {
              _tmpIconActiveUrl = null
            } else {
              _tmpIconActiveUrl = _cursor.getString(_cursorIndexOfIconActiveUrl)
            }
            val _tmpIconInactiveUrl: String?
            if (_cursor.isNull(_cursorIndexOfIconInactiveUrl)) {
              _tmpIconInactiveUrl = null
            } else {
              _tmpIconInactiveUrl = _cursor.getString(_cursorIndexOfIconInactiveUrl)
            }
            val _tmpFixed: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfFixed)
            // Any nonzero value reads as true, the inverse of the 1 or 0 written on insert.
            _tmpFixed = _tmp != 0
            val _tmpCreated: Long?
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmpCreated = null
            } else {
              _tmpCreated = _cursor.getLong(_cursorIndexOfCreated)
            }
            // The tenth constructor argument is not a stored column and is always null on a
            // freshly loaded layer.
            _item =
                MapLayer(_tmpId,_tmpGroupId,_tmpName,_tmpGroupName,_tmpObjectType,_tmpIconActiveUrl,_tmpIconInactiveUrl,_tmpFixed,_tmpCreated,null)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Returns the pooled query to Room once this Callable, and with it the Flow, is garbage
      // collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * deleteAll and insertAll each open their own transaction, which nest inside this one, so the
   * delete and the insert commit together or not at all.
   */
  public override suspend fun replaceAll(mapLayers: List<MapLayer>): Unit = __db.withTransaction {
    super@MapLayerDao_Impl.replaceAll(mapLayers)
  }
}
