/*
 * Runs the DAO's shared DELETE statement inside a transaction, marking it successful only if the
 * update finishes, then always ends the transaction and returns the statement to the DAO for
 * reuse.
 */
package com.cyrolix.bikeapp.data.local

import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

// Deletes all trip overviews inside a transaction
class DeleteAllCallable(
  val dao: TripDao_Impl,
) : Callable<Unit> {
  public override fun call() {
    val _stmt: SupportSQLiteStatement = dao.__preparedStmtOfDeleteAll.acquire()
    dao.__db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      dao.__db.setTransactionSuccessful()
    } finally {
      dao.__db.endTransaction()
      dao.__preparedStmtOfDeleteAll.release(_stmt)
    }
  }
}
