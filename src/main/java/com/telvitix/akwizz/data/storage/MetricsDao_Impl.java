/*
 * Writes lists of campaign metrics into the CAMPAIGN_METRICS table and reads the whole table back
 * as an RxJava Single. insert and deleteAll run synchronously on the caller's thread, each in one
 * transaction, while getMetrics defers its query until subscription. Nullable text, integer and
 * real columns map to boxed getters. SQL NULL and Java null are converted in both directions, so
 * absent values survive a round trip.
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

import com.telvitix.akwizz.data.storagemodels.RoomCampaignMetrics;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class MetricsDao_Impl implements MetricsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RoomCampaignMetrics> __insertionAdapterOfRoomCampaignMetrics;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MetricsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomCampaignMetrics = new EntityInsertionAdapter<RoomCampaignMetrics>(__db) {
      @Override
      protected String createQuery() {
        // Uses the same replace-on-conflict and zero-id rule as the favourites insert. The six
        // placeholders follow the column list, so bind indices 1 to 6 must keep this order, and
        // ap_offer_id is fed from getApiOfferId.
        return "INSERT OR REPLACE INTO `CAMPAIGN_METRICS` (`ap_offer_id`,`api_provider`,`average_callback_time`,`campaign_id`,`user_likes_campaign_percentage`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final RoomCampaignMetrics value) {
        // Nullable values need bindNull, because a null Long or Float cannot be unboxed for
        // bindLong or bindDouble.
        if (value.getApiOfferId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getApiOfferId());
        }
        if (value.getApiProvider() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getApiProvider());
        }
        if (value.getAverageCallbackDurationMillis() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getAverageCallbackDurationMillis());
        }
        // campaign_id and the internal id are primitives, so they are bound without a null check.
        stmt.bindLong(4, value.getCampaignId());
        if (value.getUserLikesCampaignPercentage() == null) {
          stmt.bindNull(5);
        } else {
          // The float percentage widens to double for binding and is read back with getFloat.
          stmt.bindDouble(5, value.getUserLikesCampaignPercentage());
        }
        stmt.bindLong(6, value.getInternalId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CAMPAIGN_METRICS";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<RoomCampaignMetrics> rewards) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows of the list go in one transaction. If any insert throws, setTransactionSuccessful
      // is skipped and endTransaction rolls back the whole batch, so in a list of 10 where the 4th
      // fails, none are stored. An empty list commits with no change.
      __insertionAdapterOfRoomCampaignMetrics.insert(rewards);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Removes every metrics row. The shared statement is released after the transaction ends, even
    // on failure.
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
  public Single<List<RoomCampaignMetrics>> getMetrics() {
    final String _sql = "SELECT * FROM CAMPAIGN_METRICS";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Unlike a Flowable, the Single runs the query once per subscription and does not watch the
    // table for later changes.
    return RxRoom.createSingle(new Callable<List<RoomCampaignMetrics>>() {
      @Override
      public List<RoomCampaignMetrics> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfApOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "ap_offer_id");
          final int _cursorIndexOfApiProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "api_provider");
          final int _cursorIndexOfAverageCallbackDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "average_callback_time");
          final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_id");
          final int _cursorIndexOfUserLikesCampaignPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "user_likes_campaign_percentage");
          final int _cursorIndexOfInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<RoomCampaignMetrics> _result = new ArrayList<RoomCampaignMetrics>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RoomCampaignMetrics _item;
            final String _tmpApOfferId;
            // isNull is checked first because getLong and getFloat return 0 for a NULL column,
            // which would turn an absent metric into a real zero.
            if (_cursor.isNull(_cursorIndexOfApOfferId)) {
              _tmpApOfferId = null;
            } else {
              _tmpApOfferId = _cursor.getString(_cursorIndexOfApOfferId);
            }
            final String _tmpApiProvider;
            if (_cursor.isNull(_cursorIndexOfApiProvider)) {
              _tmpApiProvider = null;
            } else {
              _tmpApiProvider = _cursor.getString(_cursorIndexOfApiProvider);
            }
            final Long _tmpAverageCallbackDurationMillis;
            if (_cursor.isNull(_cursorIndexOfAverageCallbackDurationMillis)) {
              _tmpAverageCallbackDurationMillis = null;
            } else {
              _tmpAverageCallbackDurationMillis = _cursor.getLong(_cursorIndexOfAverageCallbackDurationMillis);
            }
            final long _tmpCampaignId;
            // campaign_id is read without a null check because the model takes a primitive long
            // here.
            _tmpCampaignId = _cursor.getLong(_cursorIndexOfCampaignId);
            final Float _tmpUserLikesCampaignPercentage;
            if (_cursor.isNull(_cursorIndexOfUserLikesCampaignPercentage)) {
              _tmpUserLikesCampaignPercentage = null;
            } else {
              _tmpUserLikesCampaignPercentage = _cursor.getFloat(_cursorIndexOfUserLikesCampaignPercentage);
            }
            final long _tmpInternalId;
            _tmpInternalId = _cursor.getLong(_cursorIndexOfInternalId);
            _item = new RoomCampaignMetrics(_tmpApOfferId,_tmpApiProvider,_tmpAverageCallbackDurationMillis,_tmpCampaignId,_tmpUserLikesCampaignPercentage,_tmpInternalId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when this callable is garbage collected, since each
        // subscription reuses it.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
