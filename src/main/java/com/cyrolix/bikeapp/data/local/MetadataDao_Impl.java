/*
 * Stores and reads per-table update times in the table_metadata table through Room, with both
 * operations exposed as suspend calls that Room runs off the main thread. The constructor builds
 * one insertion adapter that holds the insert SQL and binds a TableMetadata's two fields. insert
 * reuses that adapter inside a write transaction. query builds a one-parameter statement on each
 * call and maps at most one row back into a TableMetadata.
 */
package com.cyrolix.bikeapp.data.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyrolix.bikeapp.data.model.TableMetadata;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class MetadataDao_Impl implements MetadataDao {
   public final RoomDatabase __db;
   /**
    * Holds the prepared insert so repeated inserts reuse it; only insert uses it, and only inside
    * a transaction.
    */
   public final EntityInsertionAdapter<TableMetadata> __insertionAdapterOfTableMetadata;

   public MetadataDao_Impl(RoomDatabase __db) {
      super();
      this.__db = __db;
      this.__insertionAdapterOfTableMetadata = new EntityInsertionAdapter<TableMetadata>(__db) {
         @Override
         public String createQuery() {
            // OR REPLACE makes a constraint conflict delete the old row and write this one instead
            // of failing, so the call succeeds for a conflicting row.
            return "INSERT OR REPLACE INTO `table_metadata` (`foreignTableName`,`lastUpdate`) VALUES (?,?)";
         }

         public void bind(SupportSQLiteStatement statement, TableMetadata value) {
            // A null table name is bound as SQL NULL rather than passed to bindString.
            if (value.getForeignTableName() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getForeignTableName());
            }
            statement.bindLong(2, value.getLastUpdate());
         }
      };
   }

   public Object insert(final TableMetadata metadata, Continuation<? super Long> $completion) {
      // The true flag tells Room the call runs in a transaction, so it is dispatched on the
      // database's transaction executor.
      return CoroutinesRoom.execute(this.__db, true, (Callable)(new Callable<Long>() {
         public Long call() throws Exception {
            MetadataDao_Impl.this.__db.assertNotMainThread();
            MetadataDao_Impl.this.__db.beginTransaction();

            long insertedId;
            try {
               // Yields the SQLite row id of the written row. If this throws,
               // setTransactionSuccessful is skipped and endTransaction in the finally block rolls
               // the write back.
               insertedId = MetadataDao_Impl.this.__insertionAdapterOfTableMetadata.insertAndReturnId(metadata);
               MetadataDao_Impl.this.__db.setTransactionSuccessful();
            } finally {
               MetadataDao_Impl.this.__db.endTransaction();
            }

            return insertedId;
         }
      }), $completion);
   }

   public Object query(String name, Continuation<? super TableMetadata> $completion) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM table_metadata WHERE foreignTableName=?", 1);
      _statement.bindString(1, name);

      // The same signal goes to execute and to the cursor query, so cancelling the calling
      // coroutine can stop a read already running.
      final CancellationSignal _cancellationSignal = new CancellationSignal();
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, (Callable)(new Callable<TableMetadata>() {
         public TableMetadata call() throws Exception {
            Cursor _cursor = DBUtil.query(MetadataDao_Impl.this.__db, _statement, false, _cancellationSignal);

            TableMetadata found;
            try {
               int _cursorIndexOfForeignTableName = CursorUtil.getColumnIndexOrThrow(_cursor, "foreignTableName");
               int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
               TableMetadata _result;
               // Only the first row is mapped; when nothing matches, the suspend call completes
               // with null.
               if (_cursor.moveToFirst()) {
                  String _tmpForeignTableName;
                  if (_cursor.isNull(_cursorIndexOfForeignTableName)) {
                     _tmpForeignTableName = null;
                  } else {
                     _tmpForeignTableName = _cursor.getString(_cursorIndexOfForeignTableName);
                  }

                  long _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
                  _result = new TableMetadata(_tmpForeignTableName, _tmpLastUpdate);
               } else {
                  _result = null;
               }

               found = _result;
            } finally {
               // The cursor is closed and the statement returned to Room's shared pool even when
               // mapping throws; the statement must not be touched after release.
               _cursor.close();
               _statement.release();
            }

            return found;
         }
      }), $completion);
   }
}
