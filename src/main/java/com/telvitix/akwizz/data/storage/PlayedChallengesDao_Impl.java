/*
 * Stores and reads rows of PLAYEDCHALLENGES through a RoomDatabase. Writes go through one INSERT
 * OR REPLACE adapter or three reusable delete statements, and each write runs in its own
 * transaction. Reads map every column of SELECT * through one shared cursor reader, either once
 * (getAll) or as a Flowable that re-queries whenever the table changes (observeAll). insertNew
 * wraps the superclass's own logic in a transaction so that its steps commit together.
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

import com.telvitix.akwizz.data.storagemodels.RoomPlayedChallenge;

import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the PLAYEDCHALLENGES table. The challenge id is stored in the column id; internalId
 * is the row key.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlayedChallengesDao_Impl extends PlayedChallengesDao {
  // Every statement runs on this database, and every write below opens and closes its own
  // transaction on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RoomPlayedChallenge> __insertionAdapterOfRoomPlayedChallenge;

  // The three delete statements are compiled once and reused. acquire hands out the cached
  // statement and release returns it, so each use releases it in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOld;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PlayedChallengesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomPlayedChallenge = new EntityInsertionAdapter<RoomPlayedChallenge>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns an internalId of 0 into NULL, so a challenge not saved before gets a new
        // key from the database, while a nonzero internalId makes OR REPLACE overwrite the row
        // with that key. Example: internalId 0 inserts a new row, and internalId 12 replaces row
        // 12.
        return "INSERT OR REPLACE INTO `PLAYEDCHALLENGES` (`id`,`datestring`,`api_offer_id`,`api_offer_provider`,`is_generated`,`internalId`) VALUES (?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, RoomPlayedChallenge value) {
        stmt.bindLong(1, value.getId());
        // Nullable text columns bind NULL explicitly, since bindString does not take null.
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDate());
        }
        if (value.getApiOfferId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getApiOfferId());
        }
        if (value.getApiProvider() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getApiProvider());
        }
        // The boolean is stored as 1 or 0, and readAll turns any nonzero value back into true.
        stmt.bindLong(5, value.isGenerated() ? 1 : 0);
        stmt.bindLong(6, value.getInternalId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every column must match with ==. In SQL a NULL never equals anything, so a call with a
        // null date, offer id or provider deletes no row.
        final String _query = "DELETE FROM PLAYEDCHALLENGES WHERE id == ? AND datestring == ? AND is_generated == ? AND api_offer_id == ? AND api_offer_provider == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOld = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose datestring differs from date, keeping only the rows stamped with
        // it. Rows with a NULL datestring stay, and a null date deletes nothing, since any
        // comparison with NULL is not true.
        final String _query = "DELETE FROM PLAYEDCHALLENGES WHERE datestring != ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PLAYEDCHALLENGES";
        return _query;
      }
    };
  }

  // The superclass's insertNew runs inside this transaction, so its writes are committed together
  // or, if it throws, rolled back together.
  @Override
  public void insertNew(final RoomPlayedChallenge challenge, final String date) {
    __db.beginTransaction();
    try {
      PlayedChallengesDao_Impl.super.insertNew(challenge, date);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final RoomPlayedChallenge challenge) {
    // Room's check that this blocking call is not made from within a suspending (coroutine)
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRoomPlayedChallenge.insert(challenge);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<RoomPlayedChallenge> challenge) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so if one row fails, none of the list is kept.
      __insertionAdapterOfRoomPlayedChallenge.insert(challenge);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long id, final String date, final String apiOfferId, final String apiOfferProvider,
      final boolean isGenerated) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindLong(1, id);
    if (date == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, date);
    }
    _stmt.bindLong(3, isGenerated ? 1 : 0);
    if (apiOfferId == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, apiOfferId);
    }
    if (apiOfferProvider == null) {
      _stmt.bindNull(5);
    } else {
      _stmt.bindString(5, apiOfferProvider);
    }
    // The statement is released even if the delete throws, which leaves the cached statement free
    // for the next call.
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
  public void deleteOld(final String date) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOld.acquire();
    if (date == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, date);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteOld.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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
  public List<RoomPlayedChallenge> getAll() {
    // The query has zero bind arguments, and the pooled query object is released in finally once
    // the rows are read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PLAYEDCHALLENGES", 0);
    __db.assertNotSuspendingTransaction();
    try {
      return readAll(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public Flowable<List<RoomPlayedChallenge>> observeAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PLAYEDCHALLENGES", 0);
    // Emits the current rows, then runs readAll again each time Room reports a change to
    // PLAYEDCHALLENGES; false means the query is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"PLAYEDCHALLENGES"}, new Callable<List<RoomPlayedChallenge>>() {
      @Override
      public List<RoomPlayedChallenge> call() throws Exception {
        return readAll(_statement);
      }

      // Every run of the Flowable shares this query object, so it is released only when the
      // callable itself is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Maps every row of a SELECT * cursor to a RoomPlayedChallenge and keeps NULL text columns as
  // null. An empty table gives an empty list, and the cursor is closed even if a row fails.
  private List<RoomPlayedChallenge> readAll(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and a missing column throws
      // rather than reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "datestring");
      final int _cursorIndexOfApiOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "api_offer_id");
      final int _cursorIndexOfApiProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "api_offer_provider");
      final int _cursorIndexOfIsGenerated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_generated");
      final int _cursorIndexOfInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "internalId");
      final List<RoomPlayedChallenge> _result = new ArrayList<RoomPlayedChallenge>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RoomPlayedChallenge _item = new RoomPlayedChallenge(
            _cursor.getLong(_cursorIndexOfId),
            _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate),
            _cursor.isNull(_cursorIndexOfApiOfferId) ? null : _cursor.getString(_cursorIndexOfApiOfferId),
            _cursor.isNull(_cursorIndexOfApiProvider) ? null : _cursor.getString(_cursorIndexOfApiProvider),
            _cursor.getInt(_cursorIndexOfIsGenerated) != 0,
            _cursor.getLong(_cursorIndexOfInternalId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // This DAO needs no Room type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
