package com.cyrolix.bikeapp.data.local;

import androidx.room.RoomDatabase;

import com.cyrolix.bikeapp.data.model.plan.PlanData;

import java.util.concurrent.Callable;

/**
 * Insert work for PlanDao_Impl.insertIgnore: one planData row in its own transaction, returning the row
 * id, or -1 when the row is ignored.
 */
public class PlanDataInsertCallable implements Callable {
   public final PlanDao_Impl planDao;
   public final PlanData planData;

   public PlanDataInsertCallable(final PlanDao_Impl planDao, final PlanData planData) {
      this.planDao = planDao;
      this.planData = planData;
   }

   public Long call() throws Exception {
      RoomDatabase database = this.planDao.__db;
      database.assertNotMainThread();
      database.beginTransaction();

      long insertedId;
      try {
         insertedId = this.planDao.__insertionAdapterOfPlanData.insertAndReturnId(this.planData);
         // This commit is skipped if the insert throws, and the finally block then rolls back.
         this.planDao.__db.setTransactionSuccessful();
      } finally {
         this.planDao.__db.endTransaction();
      }

      return insertedId;
   }
}
