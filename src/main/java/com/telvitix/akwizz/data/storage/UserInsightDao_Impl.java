/*
 * Writes, clears and lists the rows of USERINSIGHT through Room. Inserts go through one adapter
 * whose INSERT OR REPLACE passes the id through nullif, so an id of 0 is stored as NULL. Single
 * and list inserts each run in one transaction. deleteAll empties the table with a shared
 * statement. getInsights reads every row, in the order the query returns them, into a new list.
 */
package com.telvitix.akwizz.data.storage;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telvitix.akwizz.data.storagemodels.RoomUserInsight;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the USERINSIGHT table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserInsightDao_Impl implements UserInsightDao {
  // Database shared by all calls; it opens and closes the transactions around each write.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RoomUserInsight> __insertionAdapterOfRoomUserInsight;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserInsightDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomUserInsight = new EntityInsertionAdapter<RoomUserInsight>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) lets the database assign the key of a new insight (id 0).
        return "INSERT OR REPLACE INTO `USERINSIGHT` (`userId`,`key`,`value`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      // Index 4 is the id because `id` is the last column in the INSERT. For example, id 0 becomes
      // nullif(0, 0) = NULL, while id 7 is written as 7 and replaces any row it conflicts with.
      @Override
      protected void bind(SupportSQLiteStatement stmt, RoomUserInsight value) {
        stmt.bindLong(1, value.getUserId());
        // Key and value are checked for null here because the statement's bindString rejects null.
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
        stmt.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM USERINSIGHT";
        return _query;
      }
    };
  }

  @Override
  public void insert(final RoomUserInsight insights) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRoomUserInsight.insert(insights);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list is written in one transaction: if any element fails, none of the list is kept.
  // An empty list commits an empty transaction.
  @Override
  public void insert(final List<RoomUserInsight> insights) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRoomUserInsight.insert(insights);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the outer finally, so a failed delete still
    // returns the shared statement.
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
  public List<RoomUserInsight> getInsights() {
    final String _sql = "SELECT * FROM USERINSIGHT";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false reads the cursor directly without copying it first; null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The list is sized from the row count, so filling it never needs to grow the list.
      final List<RoomUserInsight> _result = new ArrayList<RoomUserInsight>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row; an empty table
      // yields an empty list, never null.
      while(_cursor.moveToNext()) {
        final RoomUserInsight _item = new RoomUserInsight(
            _cursor.getInt(_cursorIndexOfUserId),
            _cursor.isNull(_cursorIndexOfKey) ? null : _cursor.getString(_cursorIndexOfKey),
            _cursor.isNull(_cursorIndexOfValue) ? null : _cursor.getString(_cursorIndexOfValue),
            _cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty: no column of this table needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
