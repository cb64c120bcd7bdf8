/*
 * Persists routing results as plan_data rows and reads them back, with each operation exposed as a
 * suspend call that Room runs off the main thread. The plan list is kept in one blob column:
 * DataTypeConverters turns it into bytes on insert and update, and back into a List<Plan> on every
 * read. Inserts skip conflicting rows. update rewrites only the response id, plans, hash and
 * timestamp columns, and deleteOutdated prunes old rows that carry a saved response id. upsert
 * runs the interface's own default body in a transaction, and the two loaders map a single row
 * with identical column-by-column code.
 */
package com.cyrolix.bikeapp.data.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyrolix.bikeapp.api.backend.routing.plan.Plan;
import com.cyrolix.bikeapp.data.model.plan.PlanData;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class PlanDao_Impl implements PlanDao {
   public final RoomDatabase __db;
   /**
    * Reused for every insertIgnore call through PlanDataInsertCallable, which reads this field
    * directly.
    */
   public final EntityInsertionAdapter<PlanData> __insertionAdapterOfPlanData;
   /**
    * Binds the partial PlanDataOnlyUpdate shape against plan_data, so update never writes
    * savedResponseId or savedPlanId.
    */
   public final EntityDeletionOrUpdateAdapter<PlanDao.PlanDataOnlyUpdate> __updateAdapterOfPlanDataOnlyUpdateAsPlanData;
   /**
    * A single pooled DELETE statement; each deleteOutdated call must acquire it and release it
    * when done.
    */
   public final SharedSQLiteStatement __preparedStmtOfDeleteOutdated;

   public PlanDao_Impl(RoomDatabase __db) {
      super();
      this.__db = __db;
      this.__insertionAdapterOfPlanData = new EntityInsertionAdapter<PlanData>(__db) {
         @Override
         public String createQuery() {
            // OR IGNORE skips a row that breaks a constraint instead of failing; insertAndReturnId
            // then yields -1, and the stored row keeps its old values.
            return "INSERT OR IGNORE INTO `plan_data` (`responseId`,`plans`,`planHash`,`timestamp`,`savedResponseId`,`savedPlanId`) VALUES (?,?,?,?,?,?)";
         }

         // Bind order must match the six placeholders: 1 responseId, 2 plans, 3 planHash, 4
         // timestamp, 5 savedResponseId, 6 savedPlanId.
         public void bind(SupportSQLiteStatement statement, PlanData value) {
            if (value.getResponseId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getResponseId());
            }

            byte[] plansBlob = DataTypeConverters.INSTANCE.savePlanList(value.getPlans());
            statement.bindBlob(2, plansBlob);
            if (value.getPlanHash() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getPlanHash());
            }

            statement.bindLong(4, value.getTimestamp());
            if (value.getSavedResponseId() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value.getSavedResponseId());
            }

            if (value.getSavedPlanId() == null) {
               statement.bindNull(6);
            } else {
               // The nullable Integer is bound through bindLong, since SQLite binds integers as
               // 64-bit values; the loaders read it back with getInt.
               statement.bindLong(6, (long)value.getSavedPlanId());
            }

         }
      };
      this.__updateAdapterOfPlanDataOnlyUpdateAsPlanData = new EntityDeletionOrUpdateAdapter<PlanDao.PlanDataOnlyUpdate>(__db) {
         @Override
         public String createQuery() {
            // responseId appears in both SET and WHERE and gets the same value at 1 and 5, so it
            // acts only as the key and never changes. OR ABORT undoes just this statement on a
            // constraint conflict and raises an error.
            return "UPDATE OR ABORT `plan_data` SET `responseId` = ?,`plans` = ?,`planHash` = ?,`timestamp` = ? WHERE `responseId` = ?";
         }

         public void bind(SupportSQLiteStatement statement, PlanDao.PlanDataOnlyUpdate value) {
            if (value.responseId == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.responseId);
            }

            byte[] plansBlob = DataTypeConverters.INSTANCE.savePlanList(value.plans);
            statement.bindBlob(2, plansBlob);
            if (value.planHash == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.planHash);
            }

            statement.bindLong(4, value.timestamp);
            // A null responseId binds NULL to the WHERE clause, and because responseId = NULL is
            // never true in SQL, no row is updated.
            if (value.responseId == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value.responseId);
            }

         }
      };
      this.__preparedStmtOfDeleteOutdated = new SharedSQLiteStatement(__db) {
         public String createQuery() {
            // Both conditions must hold. With epochStart 1000, a row at timestamp 999 with
            // savedResponseId set is deleted, the same row with savedResponseId NULL is kept, and
            // a row at exactly 1000 is kept because the comparison is strict.
            return "DELETE FROM plan_data WHERE timestamp < ? AND savedResponseId IS NOT NULL";
         }
      };
   }

   public Object insertIgnore(final PlanData planData, Continuation<? super Long> $completion) {
      // Completes with the new row id, or -1 when OR IGNORE skipped the row.
      return CoroutinesRoom.execute(this.__db, true, (Callable)(new PlanDataInsertCallable(this, planData)), $completion);
   }

   public Object update(final PlanDao.PlanDataOnlyUpdate planData, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.__db, true, (Callable)(new Callable<Unit>() {
         public Unit call() throws Exception {
            PlanDao_Impl.this.__db.assertNotMainThread();
            PlanDao_Impl.this.__db.beginTransaction();

            Unit result;
            try {
               // handle returns the number of rows changed, and that number is dropped, so callers
               // cannot tell whether any row matched.
               PlanDao_Impl.this.__updateAdapterOfPlanDataOnlyUpdateAsPlanData.handle(planData);
               PlanDao_Impl.this.__db.setTransactionSuccessful();
               result = Unit.INSTANCE;
            } finally {
               PlanDao_Impl.this.__db.endTransaction();
            }

            return result;
         }
      }), $completion);
   }

   public Object deleteOutdated(final long epochStart, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.__db, true, (Callable)(new Callable<Unit>() {
         public Unit call() throws Exception {
            // The shared statement is taken and its parameter bound before the transaction starts.
            // The finally block ends the transaction first and then releases the statement so the
            // next call can reuse it.
            SupportSQLiteStatement _stmt = PlanDao_Impl.this.__preparedStmtOfDeleteOutdated.acquire();
            _stmt.bindLong(1, epochStart);
            PlanDao_Impl.this.__db.assertNotMainThread();
            PlanDao_Impl.this.__db.beginTransaction();

            try {
               // The deleted-row count is discarded; the call yields Unit whether zero or many
               // rows went.
               _stmt.executeUpdateDelete();
               PlanDao_Impl.this.__db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               PlanDao_Impl.this.__db.endTransaction();
               PlanDao_Impl.this.__preparedStmtOfDeleteOutdated.release(_stmt);
            }
         }
      }), $completion);
   }

   public Object upsert(final PlanData entity, Continuation<? super Unit> $completion) {
      // Runs the interface's default upsert inside a single transaction
      return RoomDatabaseKt.withTransaction(this.__db, new Function1() {
         // p1 is the continuation supplied by withTransaction; passing it on lets the suspend
         // default body run and resume inside that transaction.
         public Object invoke(Object p1) {
            return PlanDao.DefaultImpls.upsert(PlanDao_Impl.this, entity, (Continuation)p1);
         }
      }, $completion);
   }

   public Object loadByResponseId(String responseId, Continuation<? super PlanData> $completion) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM plan_data WHERE responseId = ?", 1);
      // A null id binds NULL, and responseId = NULL matches no row, so the load then completes
      // with null.
      if (responseId == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, responseId);
      }

      return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), (Callable)(new Callable<PlanData>() {
         public PlanData call() throws Exception {
            Cursor _cursor = DBUtil.query(PlanDao_Impl.this.__db, _statement, false, (CancellationSignal)null);

            PlanData found;
            try {
               int _cursorIndexOfResponseId = CursorUtil.getColumnIndexOrThrow(_cursor, "responseId");
               int _cursorIndexOfPlans = CursorUtil.getColumnIndexOrThrow(_cursor, "plans");
               int _cursorIndexOfPlanHash = CursorUtil.getColumnIndexOrThrow(_cursor, "planHash");
               int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
               int _cursorIndexOfSavedResponseId = CursorUtil.getColumnIndexOrThrow(_cursor, "savedResponseId");
               int _cursorIndexOfSavedPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "savedPlanId");
               PlanData _result;
               // Only the first row is read; when no row matches, the result is null.
               if (_cursor.moveToFirst()) {
                  String _tmpResponseId;
                  if (_cursor.isNull(_cursorIndexOfResponseId)) {
                     _tmpResponseId = null;
                  } else {
                     _tmpResponseId = _cursor.getString(_cursorIndexOfResponseId);
                  }

                  byte[] _tmp;
                  if (_cursor.isNull(_cursorIndexOfPlans)) {
                     _tmp = null;
                  } else {
                     _tmp = _cursor.getBlob(_cursorIndexOfPlans);
                  }

                  // A NULL blob is handed to loadPlanList as null, so that converter decides the
                  // resulting list.
                  List<Plan> _tmpPlans = DataTypeConverters.INSTANCE.loadPlanList(_tmp);
                  String _tmpPlanHash;
                  if (_cursor.isNull(_cursorIndexOfPlanHash)) {
                     _tmpPlanHash = null;
                  } else {
                     _tmpPlanHash = _cursor.getString(_cursorIndexOfPlanHash);
                  }

                  long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                  String _tmpSavedResponseId;
                  if (_cursor.isNull(_cursorIndexOfSavedResponseId)) {
                     _tmpSavedResponseId = null;
                  } else {
                     _tmpSavedResponseId = _cursor.getString(_cursorIndexOfSavedResponseId);
                  }

                  Integer _tmpSavedPlanId;
                  if (_cursor.isNull(_cursorIndexOfSavedPlanId)) {
                     _tmpSavedPlanId = null;
                  } else {
                     _tmpSavedPlanId = _cursor.getInt(_cursorIndexOfSavedPlanId);
                  }

                  _result = new PlanData(_tmpResponseId, _tmpPlans, _tmpPlanHash, _tmpTimestamp, _tmpSavedResponseId, _tmpSavedPlanId);
               } else {
                  _result = null;
               }

               found = _result;
            } finally {
               // Cursor and pooled statement are freed even when mapping throws; the statement may
               // not be reused after release.
               _cursor.close();
               _statement.release();
            }

            return found;
         }
      }), $completion);
   }

   public Object loadByPlanHash(String planHash, Continuation<? super PlanData> $completion) {
      // Several rows can share a hash. Ordering by timestamp descending with LIMIT 1 picks the
      // newest, so of rows at 100 and 200 the one at 200 is returned.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM plan_data WHERE planHash = ? ORDER BY timestamp DESC LIMIT 1", 1);
      _statement.bindString(1, planHash);

      return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), (Callable)(new Callable<PlanData>() {
         public PlanData call() throws Exception {
            Cursor _cursor = DBUtil.query(PlanDao_Impl.this.__db, _statement, false, (CancellationSignal)null);

            PlanData found;
            try {
               int _cursorIndexOfResponseId = CursorUtil.getColumnIndexOrThrow(_cursor, "responseId");
               int _cursorIndexOfPlans = CursorUtil.getColumnIndexOrThrow(_cursor, "plans");
               int _cursorIndexOfPlanHash = CursorUtil.getColumnIndexOrThrow(_cursor, "planHash");
               int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
               int _cursorIndexOfSavedResponseId = CursorUtil.getColumnIndexOrThrow(_cursor, "savedResponseId");
               int _cursorIndexOfSavedPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "savedPlanId");
               PlanData _result;
               if (_cursor.moveToFirst()) {
                  String _tmpResponseId;
                  if (_cursor.isNull(_cursorIndexOfResponseId)) {
                     _tmpResponseId = null;
                  } else {
                     _tmpResponseId = _cursor.getString(_cursorIndexOfResponseId);
                  }

                  byte[] _tmp;
                  if (_cursor.isNull(_cursorIndexOfPlans)) {
                     _tmp = null;
                  } else {
                     _tmp = _cursor.getBlob(_cursorIndexOfPlans);
                  }

                  List<Plan> _tmpPlans = DataTypeConverters.INSTANCE.loadPlanList(_tmp);
                  String _tmpPlanHash;
                  if (_cursor.isNull(_cursorIndexOfPlanHash)) {
                     _tmpPlanHash = null;
                  } else {
                     _tmpPlanHash = _cursor.getString(_cursorIndexOfPlanHash);
                  }

                  long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                  String _tmpSavedResponseId;
                  if (_cursor.isNull(_cursorIndexOfSavedResponseId)) {
                     _tmpSavedResponseId = null;
                  } else {
                     _tmpSavedResponseId = _cursor.getString(_cursorIndexOfSavedResponseId);
                  }

                  Integer _tmpSavedPlanId;
                  if (_cursor.isNull(_cursorIndexOfSavedPlanId)) {
                     _tmpSavedPlanId = null;
                  } else {
                     _tmpSavedPlanId = _cursor.getInt(_cursorIndexOfSavedPlanId);
                  }

                  // This uses the same mapping as loadByResponseId, so a change to PlanData's
                  // constructor must be made in both places.
                  _result = new PlanData(_tmpResponseId, _tmpPlans, _tmpPlanHash, _tmpTimestamp, _tmpSavedResponseId, _tmpSavedPlanId);
               } else {
                  _result = null;
               }

               found = _result;
            } finally {
               _cursor.close();
               _statement.release();
            }

            return found;
         }
      }), $completion);
   }
}
