/*
 * Runs the shared DELETE statement for CompetitionDao_Impl.deleteAll, removing every competitions
 * row inside one transaction.
 */
package com.cyrolix.bikeapp.data.local.games;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class DeleteAllCallable implements Callable<Unit> {
    public final CompetitionDao_Impl dao;
    
    public DeleteAllCallable(final CompetitionDao_Impl dao) {
        this.dao = dao;
    }

    @Override
    public final Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = dao.__preparedStmtOfDeleteAll.acquire();
        final RoomDatabase _db = dao.__db;
        // Throws if called on the main thread, blocking database work there.
        _db.assertNotMainThread();
        _db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // The transaction ends first, then the statement is released in finally so it returns
            // to the shared holder even if the delete fails.
            dao.__db.endTransaction();
            dao.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }
}
