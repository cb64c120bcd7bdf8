/*
 * Maps MessageRecord rows to and from the messages table. Writes go through the insertion and
 * update adapters, which share bindRecord for columns 1 to 14. Status changes and clearing use
 * three shared statements, and execute runs each of them inside a transaction. Reads come either
 * as LiveData that queries again when messages changes or as a blocking lookup by ids. Every read
 * maps rows through __entityListConverter or __entityCursorConverter, which rebuild the embedded
 * InAppMessage.
 */
package com.cyrolix.bikeapp.persistence.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyrolix.bikeapp.persistence.model.InAppMessage;
import com.cyrolix.bikeapp.persistence.model.MessageRecord;
import com.cyrolix.bikeapp.persistence.model.PollOption;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room access to the messages table. The embedded InAppMessage is spread over the title to
 * watermark columns, and its poll options are stored as JSON through PollTypeConverter.
 */
public final class MessageDao_Impl implements MessageDao {
  /**
   * Database that owns every statement and transaction run here.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<MessageRecord> __insertionAdapterOfMessageRecord;

  public final EntityDeletionOrUpdateAdapter<MessageRecord> __updateAdapterOfMessageRecord;

  /**
   * Shared statements are compiled once and handed out by acquire, and each caller hands them back
   * with release.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  public final SharedSQLiteStatement __preparedStmtOfUpdateStatusForAll;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageRecord = new EntityInsertionAdapter<MessageRecord>(__db) {
      @Override
      public String createQuery() {
        // A message that is already stored is skipped, so its status is kept.
        return "INSERT OR IGNORE INTO `messages` (`id`,`created`,`displayFrom`,`validUntil`,`status`,`screen`,`title`,`body`,`imageUrl`,`actionLabel`,`actionUri`,`options`,`type`,`watermark`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageRecord value) {
        bindRecord(stmt, value);
      }
    };
    // Rewrites every column of the row whose id matches. bindRecord fills indexes 1 to 14, and the
    // WHERE id takes index 15.
    this.__updateAdapterOfMessageRecord = new EntityDeletionOrUpdateAdapter<MessageRecord>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `messages` SET `id` = ?,`created` = ?,`displayFrom` = ?,`validUntil` = ?,`status` = ?,`screen` = ?,`title` = ?,`body` = ?,`imageUrl` = ?,`actionLabel` = ?,`actionUri` = ?,`options` = ?,`type` = ?,`watermark` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageRecord value) {
        bindRecord(stmt, value);
        // The WHERE id is the record's own id, so the row is found by that id and column 1 writes
        // the same id back.
        stmt.bindString(15, value.id);
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE messages SET status=? WHERE id=?";
      }
    };
    this.__preparedStmtOfUpdateStatusForAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE messages SET status=?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM messages";
      }
    };
  }

  // Bind indexes 1 to 14 follow the column list of both adapters.
  private static void bindRecord(SupportSQLiteStatement stmt, MessageRecord value) {
    // id and the numeric columns are bound directly, unlike the nullable text columns, which go
    // through bindString below.
    stmt.bindString(1, value.id);
    stmt.bindLong(2, value.created);
    stmt.bindLong(3, value.displayFrom);
    stmt.bindLong(4, value.validUntil);
    stmt.bindLong(5, value.status);
    bindString(stmt, 6, value.screen);
    final InAppMessage message = value.message;
    if (message != null) {
      bindString(stmt, 7, message.title);
      bindString(stmt, 8, message.body);
      bindString(stmt, 9, message.imageUrl);
      bindString(stmt, 10, message.actionLabel);
      bindString(stmt, 11, message.actionUri);
      // The options become one text value through PollTypeConverter, and stringToOptions in
      // __entityCursorConverter turns it back into options on read.
      bindString(stmt, 12, PollOption.PollTypeConverter.optionsToString(message.options));
      stmt.bindLong(13, message.type);
      stmt.bindLong(14, message.watermark);
    } else {
      // Without a message, all eight message columns, type and watermark included, are stored as
      // NULL.
      for (int i = 7; i <= 14; i++) {
        stmt.bindNull(i);
      }
    }
  }

  /**
   * A null value is bound as SQL NULL, so optional text comes back as null on read.
   */
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insertAll(final List<? extends MessageRecord> messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction. INSERT OR IGNORE skips conflicting rows,
      // while an exception rolls back every row of the batch.
      __insertionAdapterOfMessageRecord.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MessageRecord message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rows are matched by id, so a record whose id is not stored changes nothing.
      __updateAdapterOfMessageRecord.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStatus(final String id, final int status) {
    __db.assertNotSuspendingTransaction();
    // For example, updateStatus("a", 2) binds 2 then "a" and sets status 2 on row a only; an
    // unknown id changes no row.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    _stmt.bindLong(1, status);
    _stmt.bindString(2, id);
    execute(__preparedStmtOfUpdateStatus, _stmt);
  }

  @Override
  public void updateStatusForAll(final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusForAll.acquire();
    // There is no WHERE clause, so every stored message gets the same status.
    _stmt.bindLong(1, status);
    execute(__preparedStmtOfUpdateStatusForAll, _stmt);
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    execute(__preparedStmtOfDeleteAll, __preparedStmtOfDeleteAll.acquire());
  }

  /**
   * Runs a bound shared statement in its own transaction. release sits in finally, so the
   * statement is returned for reuse even when the update throws.
   */
  private void execute(SharedSQLiteStatement shared, SupportSQLiteStatement _stmt) {
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      shared.release(_stmt);
    }
  }

  @Override
  public LiveData<List<MessageRecord>> loadVisible(final long timestamp) {
    // Both bounds are inclusive: with displayFrom 100 and validUntil 200, timestamps 100 to 200
    // show the message and 201 does not. Results are sorted by type.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE displayFrom <= ? AND ? <= validUntil ORDER BY type", 2);
    _statement.bindLong(1, timestamp);
    _statement.bindLong(2, timestamp);
    // The LiveData runs this query again, with the same bound timestamp, whenever messages
    // changes. The statement is released only when the callable is collected.
    return __db.getInvalidationTracker().createLiveData(new String[] {"messages"}, false, new Callable<List<MessageRecord>>() {
      @Override
      public List<MessageRecord> call() throws Exception {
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

  @Override
  public LiveData<MessageRecord> loadVisibleById(final String id, final long timestamp) {
    // If several rows share the id, the one with the smallest created is returned. A row that is
    // not visible at the timestamp gives null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE id = ? AND displayFrom <= ? AND ? <= validUntil ORDER BY created", 3);
    _statement.bindString(1, id);
    _statement.bindLong(2, timestamp);
    _statement.bindLong(3, timestamp);
    return __db.getInvalidationTracker().createLiveData(new String[] {"messages"}, false, new Callable<MessageRecord>() {
      @Override
      public MessageRecord call() throws Exception {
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
  public List<MessageRecord> loadAllByIdsSync(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM messages WHERE id IN (");
    // There is one placeholder per id, so ids a, b and c give IN (?,?,?), bound in list order.
    // Repeated ids still return each matching row once.
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), ids.size());
    int _argIndex = 1;
    for (String _item : ids) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __entityListConverter(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<MessageRecord> __entityListConverter(Cursor cursor) {
    // The list is sized to the row count and filled by stepping the cursor from before its first
    // row, so an empty result gives an empty list.
    final List<MessageRecord> _result = new ArrayList<MessageRecord>(cursor.getCount());
    while (cursor.moveToNext()) {
      _result.add(__entityCursorConverter(cursor));
    }
    return _result;
  }

  private MessageRecord __entityCursorConverter(Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(cursor, "created");
    final int _cursorIndexOfDisplayFrom = CursorUtil.getColumnIndexOrThrow(cursor, "displayFrom");
    final int _cursorIndexOfValidUntil = CursorUtil.getColumnIndexOrThrow(cursor, "validUntil");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
    final int _cursorIndexOfScreen = CursorUtil.getColumnIndexOrThrow(cursor, "screen");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(cursor, "body");
    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
    final int _cursorIndexOfActionLabel = CursorUtil.getColumnIndexOrThrow(cursor, "actionLabel");
    final int _cursorIndexOfActionUri = CursorUtil.getColumnIndexOrThrow(cursor, "actionUri");
    final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(cursor, "options");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
    final int _cursorIndexOfWatermark = CursorUtil.getColumnIndexOrThrow(cursor, "watermark");
    // An InAppMessage is always rebuilt, even when all its columns are NULL, so a record stored
    // without a message reads back with one whose text fields are null.
    final InAppMessage _tmpMessage = new InAppMessage(
        cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle),
        cursor.isNull(_cursorIndexOfBody) ? null : cursor.getString(_cursorIndexOfBody),
        cursor.isNull(_cursorIndexOfImageUrl) ? null : cursor.getString(_cursorIndexOfImageUrl),
        cursor.isNull(_cursorIndexOfActionLabel) ? null : cursor.getString(_cursorIndexOfActionLabel),
        cursor.isNull(_cursorIndexOfActionUri) ? null : cursor.getString(_cursorIndexOfActionUri),
        PollOption.PollTypeConverter.stringToOptions(cursor.isNull(_cursorIndexOfOptions) ? null : cursor.getString(_cursorIndexOfOptions)),
        cursor.getInt(_cursorIndexOfType),
        cursor.getInt(_cursorIndexOfWatermark));
    // The constructor order differs from the column order, so each value is taken by its looked-up
    // index.
    return new MessageRecord(
        cursor.getString(_cursorIndexOfId),
        cursor.getLong(_cursorIndexOfCreated),
        cursor.getLong(_cursorIndexOfDisplayFrom),
        cursor.getLong(_cursorIndexOfValidUntil),
        cursor.getInt(_cursorIndexOfStatus),
        cursor.isNull(_cursorIndexOfScreen) ? null : cursor.getString(_cursorIndexOfScreen),
        _tmpMessage);
  }
}
