/*
 * Stores favourite campaigns in the FAVOURITECAMPAIGN SQLite table through Room and reads them
 * back. Writes run synchronously on the caller's thread, each inside its own transaction. A
 * transaction is committed only when setTransactionSuccessful is reached, so an exception rolls
 * the change back. The shared statements for deleting by campaign id and for deleting everything
 * are compiled once and reused through acquire and release. observeAll emits the whole table again
 * whenever Room reports a change to FAVOURITECAMPAIGN, so the writes here feed that stream.
 */
package com.telvitix.akwizz.data.storage;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telvitix.akwizz.data.storagemodels.RoomFavouriteCampaign;

import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class FavouriteCampaignDao_Impl implements FavouriteCampaignDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RoomFavouriteCampaign> __insertionAdapterOfRoomFavouriteCampaign;

  private final EntityDeletionOrUpdateAdapter<RoomFavouriteCampaign> __deletionAdapterOfRoomFavouriteCampaign;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWithIds;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FavouriteCampaignDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomFavouriteCampaign = new EntityInsertionAdapter<RoomFavouriteCampaign>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes an insert whose key already exists replace that row. nullif(?, 0) turns an
        // internal id of 0 into NULL so the database assigns the key. For example, id 0 adds a new
        // row, while id 7 targets row 7 and replaces it if that row exists.
        return "INSERT OR REPLACE INTO `FAVOURITECAMPAIGN` (`campaign_id`,`id`) VALUES (?,nullif(?, 0))";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final RoomFavouriteCampaign value) {
        stmt.bindLong(1, value.getCampaignId());
        stmt.bindLong(2, value.getInternalId());
      }
    };
    this.__deletionAdapterOfRoomFavouriteCampaign = new EntityDeletionOrUpdateAdapter<RoomFavouriteCampaign>(__db) {
      @Override
      protected String createQuery() {
        // Deletes match only the internal `id`, so the campaign id of the passed object plays no
        // part, and an object whose id matches no row deletes nothing.
        return "DELETE FROM `FAVOURITECAMPAIGN` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final RoomFavouriteCampaign value) {
        stmt.bindLong(1, value.getInternalId());
      }
    };
    this.__preparedStmtOfDeleteWithIds = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose campaign_id matches, however many there are.
        final String _query = "DELETE FROM FAVOURITECAMPAIGN WHERE campaign_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FAVOURITECAMPAIGN";
        return _query;
      }
    };
  }

  @Override
  public void insert(final RoomFavouriteCampaign campaign) {
    // Throws if called from inside a suspending transaction, which keeps these blocking writes out
    // of coroutine transactions.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A duplicate key replaces the existing row because of OR REPLACE.
      __insertionAdapterOfRoomFavouriteCampaign.insert(campaign);
      __db.setTransactionSuccessful();
    } finally {
      // Ending the transaction in finally means a thrown insert leaves nothing written and
      // releases the connection.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RoomFavouriteCampaign campaign) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRoomFavouriteCampaign.handle(campaign);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteWithIds(final long campaignId) {
    __db.assertNotSuspendingTransaction();
    // The bound statement is borrowed from the shared holder and handed back in the outer finally
    // after the transaction has ended.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithIds.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, campaignId);
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows removed. For example, two rows with
        // campaign_id 5 give 2, and no matching row gives 0.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteWithIds.release(_stmt);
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
  public Flowable<List<RoomFavouriteCampaign>> observeAll() {
    final String _sql = "SELECT * FROM FAVOURITECAMPAIGN";
    // The query has no parameters, hence 0 bind arguments. Each emission reruns this pooled
    // statement, so it is released only when the callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query is not wrapped in a transaction, and the table array tells Room which
    // table's changes trigger a new emission.
    return RxRoom.createFlowable(__db, false, new String[]{"FAVOURITECAMPAIGN"}, new Callable<List<RoomFavouriteCampaign>>() {
      @Override
      public List<RoomFavouriteCampaign> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name on each run, and a missing column throws instead
          // of reading the wrong field.
          final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_id");
          final int _cursorIndexOfInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The list is sized to the row count, and an empty table yields an empty list, not null.
          final List<RoomFavouriteCampaign> _result = new ArrayList<RoomFavouriteCampaign>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RoomFavouriteCampaign _item;
            final long _tmpCampaignId;
            _tmpCampaignId = _cursor.getLong(_cursorIndexOfCampaignId);
            final long _tmpInternalId;
            _tmpInternalId = _cursor.getLong(_cursorIndexOfInternalId);
            _item = new RoomFavouriteCampaign(_tmpCampaignId,_tmpInternalId);
            _result.add(_item);
          }
          return _result;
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
  public int count(final long campaignId) {
    final String _sql = "SELECT COUNT(*) FROM FAVOURITECAMPAIGN WHERE campaign_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, campaignId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always produces one row, so the else branch only guards against an empty cursor.
      // For example, three rows with campaign_id 9 return 3.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike observeAll, this one-shot query releases its pooled statement as soon as the cursor
      // is closed.
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
