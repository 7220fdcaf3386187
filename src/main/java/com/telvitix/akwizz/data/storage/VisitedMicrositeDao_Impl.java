/*
 * Keeps the VISITED_MICROSITE rows through Room. It inserts them singly or as a list with INSERT
 * OR REPLACE, deletes them all, or deletes those matching a challenge id and hash key. It also
 * exposes them as an RxJava Flowable that re-reads the whole table whenever Room reports a change
 * to it. Writes each run in their own transaction, with two reusable delete statements built in
 * the constructor. The observe query object is acquired once and shared by every re-read of that
 * Flowable.
 */
package com.telvitix.akwizz.data.storage;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telvitix.akwizz.data.storagemodels.RoomVisitedMicrosite;

import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the VISITED_MICROSITE table: microsites the user opened and has not given feedback
 * on yet.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VisitedMicrositeDao_Impl implements VisitedMicrositeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RoomVisitedMicrosite> __insertionAdapterOfRoomVisitedMicrosite;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Separate from the delete-all statement because it takes two arguments; each delete call binds
  // them afresh after acquiring it.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public VisitedMicrositeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomVisitedMicrosite = new EntityInsertionAdapter<RoomVisitedMicrosite>(__db) {
      @Override
      protected String createQuery() {
        // Ten placeholders in column order; the last, the id, goes through nullif, so an id of 0
        // is stored as NULL.
        return "INSERT OR REPLACE INTO `VISITED_MICROSITE` (`challengeId`,`hashKey`,`headline`,`imageUrl`,`pointsAwarded`,`openTimestamp`,`timeSpent`,`campaignStr`,`challengeStr`,`id`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, RoomVisitedMicrosite value) {
        // Bind order must match the column list above: challenge id first and id last at index 10.
        stmt.bindLong(1, value.getChallengeId());
        bindString(stmt, 2, value.getHashKey());
        bindString(stmt, 3, value.getHeadline());
        bindString(stmt, 4, value.getImageUrl());
        stmt.bindLong(5, value.getPointsAwarded());
        stmt.bindLong(6, value.getOpenTimestamp());
        stmt.bindLong(7, value.getTimeSpent());
        bindString(stmt, 8, value.getCampaignStr());
        bindString(stmt, 9, value.getChallengeStr());
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM VISITED_MICROSITE";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must match, so a row is removed only when both its challengeId and its
        // hashKey equal the arguments.
        final String _query = "DELETE FROM VISITED_MICROSITE WHERE challengeId = ? AND hashKey = ?";
        return _query;
      }
    };
  }

  // Turns a null string into SQL NULL, since the statement's bindString rejects null; delete uses
  // it too.
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(final RoomVisitedMicrosite insights) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRoomVisitedMicrosite.insert(insights);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // One transaction for the whole list, so a failure on any element rolls back every row of the
  // call.
  @Override
  public void insert(final List<RoomVisitedMicrosite> insights) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRoomVisitedMicrosite.insert(insights);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Released in the outer finally so the shared statement returns to the pool even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void delete(final long challengeId, final String hashKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // Arguments are bound before the transaction starts. A null hashKey is bound as NULL, and
    // `hashKey = NULL` is never true in SQL, so that call deletes nothing.
    _stmt.bindLong(1, challengeId);
    bindString(_stmt, 2, hashKey);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public Flowable<List<RoomVisitedMicrosite>> observeVisitedMicrosites() {
    // Acquired once and shared by every re-run of the callable below; it is released only in
    // finalize, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM VISITED_MICROSITE", 0);
    // RxRoom re-runs the callable whenever VISITED_MICROSITE is invalidated; false means the read
    // is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"VISITED_MICROSITE"}, new Callable<List<RoomVisitedMicrosite>>() {
      @Override
      public List<RoomVisitedMicrosite> call() throws Exception {
        // A new cursor for each emission; each emission builds a new list from the whole table.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfChallengeId = CursorUtil.getColumnIndexOrThrow(_cursor, "challengeId");
          final int _cursorIndexOfHashKey = CursorUtil.getColumnIndexOrThrow(_cursor, "hashKey");
          final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfPointsAwarded = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsAwarded");
          final int _cursorIndexOfOpenTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "openTimestamp");
          final int _cursorIndexOfTimeSpent = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSpent");
          final int _cursorIndexOfCampaignStr = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignStr");
          final int _cursorIndexOfChallengeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "challengeStr");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<RoomVisitedMicrosite> _result = new ArrayList<RoomVisitedMicrosite>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RoomVisitedMicrosite _item = new RoomVisitedMicrosite(
                _cursor.getLong(_cursorIndexOfChallengeId),
                _cursor.isNull(_cursorIndexOfHashKey) ? null : _cursor.getString(_cursorIndexOfHashKey),
                _cursor.isNull(_cursorIndexOfHeadline) ? null : _cursor.getString(_cursorIndexOfHeadline),
                _cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl),
                _cursor.getLong(_cursorIndexOfPointsAwarded),
                _cursor.getLong(_cursorIndexOfOpenTimestamp),
                _cursor.getLong(_cursorIndexOfTimeSpent),
                _cursor.isNull(_cursorIndexOfCampaignStr) ? null : _cursor.getString(_cursorIndexOfCampaignStr),
                _cursor.isNull(_cursorIndexOfChallengeStr) ? null : _cursor.getString(_cursorIndexOfChallengeStr),
                _cursor.getInt(_cursorIndexOfId));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the query object must survive for later
          // emissions.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the shared query once the callable is garbage collected, that is, after the
        // Flowable holding it is gone.
        _statement.release();
      }
    });
  }

  // Empty: no column of this table needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
