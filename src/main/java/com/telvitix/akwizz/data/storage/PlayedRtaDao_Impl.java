/*
 * Stores and reads rows of PLAYED_RTA through a RoomDatabase. Inserts go through one INSERT OR
 * REPLACE adapter. The three deletes share one execute helper that runs a reusable statement in
 * its own transaction and always hands it back. Reads map SELECT * rows through one cursor reader,
 * either once as a Single (getAll) or as a Flowable that re-reads whenever the table changes
 * (observeAll).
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

import com.telvitix.akwizz.data.storagemodels.RoomPlayedRta;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the PLAYED_RTA table: the rewarded ads played in a jukebox, until they are credited.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlayedRtaDao_Impl extends PlayedRtaDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RoomPlayedRta> __insertionAdapterOfRoomPlayedRta;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByChallengeId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWithEmptyHashKey;

  public PlayedRtaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomPlayedRta = new EntityInsertionAdapter<RoomPlayedRta>(__db) {
      @Override
      protected String createQuery() {
        // nullif maps an id of 0 to NULL, so an ad not saved before gets a new key, while a
        // nonzero id replaces the row with that id.
        return "INSERT OR REPLACE INTO `PLAYED_RTA` (`id`,`provider`,`placement`,`challengeId`,`campaignId`,`hashKey`,`campaign_section`,`campaign_tab`,`campaign_tile_index`,`campaign_visibility`,`cpm`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, RoomPlayedRta value) {
        // Placeholders are bound in the column order of the INSERT above, from 1 for id through 11
        // for cpm.
        stmt.bindLong(1, value.getId());
        bindString(stmt, 2, value.getProvider());
        bindString(stmt, 3, value.getPlacement());
        stmt.bindLong(4, value.getChallengeId());
        stmt.bindLong(5, value.getCampaignId());
        bindString(stmt, 6, value.getHashKey());
        bindString(stmt, 7, value.getSection());
        bindString(stmt, 8, value.getTab());
        stmt.bindLong(9, value.getIndex());
        bindString(stmt, 10, value.getVisibility());
        // cpm is a Float widened to double for binding, and readAll reads it back with getFloat.
        stmt.bindDouble(11, value.getCpm());
      }
    };
    this.__preparedStmtOfDeleteByChallengeId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from PLAYED_RTA WHERE challengeId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from PLAYED_RTA";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWithEmptyHashKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches only the empty string, so rows whose hashKey is NULL are kept, since = '' is
        // never true for NULL.
        final String _query = "delete from PLAYED_RTA where hashKey = ''";
        return _query;
      }
    };
  }

  // Binds NULL for a null value, since bindString does not take null, so the nullable text columns
  // keep their nulls.
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(final RoomPlayedRta playedRta) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single ad is written in its own transaction.
      __insertionAdapterOfRoomPlayedRta.insert(playedRta);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<RoomPlayedRta> playedRtas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so a failing row rolls back every row of the call.
      __insertionAdapterOfRoomPlayedRta.insert(playedRtas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByChallengeId(final long challengeId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByChallengeId.acquire();
    // Removes every ad recorded for that challenge id; an id with no rows deletes nothing.
    _stmt.bindLong(1, challengeId);
    execute(_stmt, __preparedStmtOfDeleteByChallengeId);
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    execute(__preparedStmtOfDeleteAll.acquire(), __preparedStmtOfDeleteAll);
  }

  @Override
  public void deleteWithEmptyHashKey() {
    __db.assertNotSuspendingTransaction();
    execute(__preparedStmtOfDeleteWithEmptyHashKey.acquire(), __preparedStmtOfDeleteWithEmptyHashKey);
  }

  // Runs one acquired delete statement in its own transaction and releases it back to its
  // SharedSQLiteStatement in finally, even when the delete throws. Callers must pass the statement
  // together with the SharedSQLiteStatement it was acquired from.
  private void execute(final SupportSQLiteStatement _stmt, final SharedSQLiteStatement _shared) {
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      _shared.release(_stmt);
    }
  }

  @Override
  public Single<List<RoomPlayedRta>> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PLAYED_RTA", 0);
    // Runs readAll once per subscription, with no table observation; later changes are seen only
    // through observeAll.
    return RxRoom.createSingle(new Callable<List<RoomPlayedRta>>() {
      @Override
      public List<RoomPlayedRta> call() throws Exception {
        return readAll(_statement);
      }

      // Every subscription reuses this pooled query, so it is released only when the callable is
      // garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<RoomPlayedRta>> observeAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PLAYED_RTA", 0);
    // Emits the rows, then re-reads whenever Room reports a write to PLAYED_RTA; false means the
    // read is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"PLAYED_RTA"}, new Callable<List<RoomPlayedRta>>() {
      @Override
      public List<RoomPlayedRta> call() throws Exception {
        return readAll(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Builds one RoomPlayedRta per row, in table column order, keeping NULL text columns as null.
  // The cursor is closed even if a row fails.
  private List<RoomPlayedRta> readAll(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions come from the column names, so a missing column throws before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfPlacement = CursorUtil.getColumnIndexOrThrow(_cursor, "placement");
      final int _cursorIndexOfChallengeId = CursorUtil.getColumnIndexOrThrow(_cursor, "challengeId");
      final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignId");
      final int _cursorIndexOfHashKey = CursorUtil.getColumnIndexOrThrow(_cursor, "hashKey");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_section");
      final int _cursorIndexOfTab = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_tab");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_tile_index");
      final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_visibility");
      final int _cursorIndexOfCpm = CursorUtil.getColumnIndexOrThrow(_cursor, "cpm");
      final List<RoomPlayedRta> _result = new ArrayList<RoomPlayedRta>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RoomPlayedRta _item = new RoomPlayedRta(
            _cursor.getLong(_cursorIndexOfId),
            _cursor.isNull(_cursorIndexOfProvider) ? null : _cursor.getString(_cursorIndexOfProvider),
            _cursor.isNull(_cursorIndexOfPlacement) ? null : _cursor.getString(_cursorIndexOfPlacement),
            _cursor.getLong(_cursorIndexOfChallengeId),
            _cursor.getLong(_cursorIndexOfCampaignId),
            _cursor.isNull(_cursorIndexOfHashKey) ? null : _cursor.getString(_cursorIndexOfHashKey),
            _cursor.isNull(_cursorIndexOfSection) ? null : _cursor.getString(_cursorIndexOfSection),
            _cursor.isNull(_cursorIndexOfTab) ? null : _cursor.getString(_cursorIndexOfTab),
            _cursor.getInt(_cursorIndexOfIndex),
            _cursor.isNull(_cursorIndexOfVisibility) ? null : _cursor.getString(_cursorIndexOfVisibility),
            _cursor.getFloat(_cursorIndexOfCpm));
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
