/*
 * Persists RoomTransactionSmiles records in the TRANSACTIONSMILES table and loads them back,
 * flattening each record's creditor and debitor into prefixed columns. The constructor prepares a
 * sixteen-column insert-or-replace adapter and a reusable delete-everything statement over the
 * shared database. insertAll and deleteAll each wrap their write in a transaction. getAll runs its
 * query at once on the calling thread and rebuilds the creditor, debitor and record from each row.
 * Nothing here is deferred into a reactive type, so each call blocks the thread that makes it.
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

import com.telvitix.akwizz.data.storagemodels.RoomCreditor;
import com.telvitix.akwizz.data.storagemodels.RoomDebitor;
import com.telvitix.akwizz.data.storagemodels.RoomTransactionSmiles;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TransactionSmilesDao_Impl implements TransactionSmilesDao {
  private final RoomDatabase __db;

  // Column n in the createQuery SQL is placeholder n in bind; both lists must change together.
  private final EntityInsertionAdapter<RoomTransactionSmiles> __insertionAdapterOfRoomTransactionSmiles;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TransactionSmilesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomTransactionSmiles = new EntityInsertionAdapter<RoomTransactionSmiles>(__db) {
      @Override
      protected String createQuery() {
        // There is no nullif on id here, so the object's id, including 0, is written as is. OR
        // REPLACE overwrites an existing row that clashes on a key or unique column instead of
        // failing.
        return "INSERT OR REPLACE INTO `TRANSACTIONSMILES` (`id`,`createdAt`,`confirmedAt`,`transactionStatus`,`currentPoints`,`pointsCredited`,`campaignInternalName`,`campaignHeadline`,`campaignId`,`campaignBrandName`,`challengeId`,`status`,`creditor_id`,`creditor_depositorType`,`debitor_id`,`debitor_depositorType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, RoomTransactionSmiles value) {
        // Ids, timestamps and point counts are bound as integers with no null handling; only the
        // string fields can become NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCreatedAt());
        stmt.bindLong(3, value.getConfirmedAt());
        if (value.getTransactionStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTransactionStatus());
        }
        stmt.bindLong(5, value.getCurrentPoints());
        stmt.bindLong(6, value.getPointsCredited());
        if (value.getCampaignInternalName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCampaignInternalName());
        }
        if (value.getCampaignHeadline() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCampaignHeadline());
        }
        stmt.bindLong(9, value.getCampaignId());
        if (value.getCampaignBrandName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCampaignBrandName());
        }
        stmt.bindLong(11, value.getChallengeId());
        if (value.getStatus() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStatus());
        }
        // Creditor and debitor are stored inline, with their id and depositor type in the
        // creditor_ and debitor_ columns. getCreditor() and getDebitor() must return non-null
        // objects, because their fields are read without a check.
        final RoomCreditor _tmpCreditor = value.getCreditor();
        stmt.bindLong(13, _tmpCreditor.getId());
        if (_tmpCreditor.getDepositorType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmpCreditor.getDepositorType());
        }
        final RoomDebitor _tmpDebitor = value.getDebitor();
        stmt.bindLong(15, _tmpDebitor.getId());
        if (_tmpDebitor.getDepositorType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmpDebitor.getDepositorType());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TRANSACTIONSMILES";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<RoomTransactionSmiles> rewards) {
    __db.assertNotSuspendingTransaction();
    // All rows go in one transaction, so a throw on any element rolls back the whole list. With OR
    // REPLACE, two records sharing id 7 in one list leave only the later one.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRoomTransactionSmiles.insert(rewards);
      // Without this call, endTransaction rolls the batch back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled DELETE; the outer finally returns it even if the delete or the
    // transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Deletes every row; the returned count is ignored, so deleting from an empty table
        // succeeds quietly.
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
  public List<RoomTransactionSmiles> getAll() {
    final String _sql = "SELECT * FROM TRANSACTIONSMILES";
    // This statement is used once, so it is released in the finally alongside the cursor close.
    // Zero arguments are bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs synchronously; the assertion rejects calls from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name once before the loop; a missing column throws before any row
      // is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfConfirmedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmedAt");
      final int _cursorIndexOfTransactionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionStatus");
      final int _cursorIndexOfCurrentPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPoints");
      final int _cursorIndexOfPointsCredited = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsCredited");
      final int _cursorIndexOfCampaignInternalName = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignInternalName");
      final int _cursorIndexOfCampaignHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignHeadline");
      final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignId");
      final int _cursorIndexOfCampaignBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignBrandName");
      final int _cursorIndexOfChallengeId = CursorUtil.getColumnIndexOrThrow(_cursor, "challengeId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreditorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creditor_id");
      final int _cursorIndexOfCreditorDepositorType = CursorUtil.getColumnIndexOrThrow(_cursor, "creditor_depositorType");
      final int _cursorIndexOfDebitorId = CursorUtil.getColumnIndexOrThrow(_cursor, "debitor_id");
      final int _cursorIndexOfDebitorDepositorType = CursorUtil.getColumnIndexOrThrow(_cursor, "debitor_depositorType");
      // Pre-sized from the row count; an empty table yields an empty list.
      final List<RoomTransactionSmiles> _result = new ArrayList<RoomTransactionSmiles>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RoomTransactionSmiles _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpConfirmedAt;
        _tmpConfirmedAt = _cursor.getLong(_cursorIndexOfConfirmedAt);
        final String _tmpTransactionStatus;
        if (_cursor.isNull(_cursorIndexOfTransactionStatus)) {
          _tmpTransactionStatus = null;
        } else {
          _tmpTransactionStatus = _cursor.getString(_cursorIndexOfTransactionStatus);
        }
        final long _tmpCurrentPoints;
        _tmpCurrentPoints = _cursor.getLong(_cursorIndexOfCurrentPoints);
        final long _tmpPointsCredited;
        _tmpPointsCredited = _cursor.getLong(_cursorIndexOfPointsCredited);
        final String _tmpCampaignInternalName;
        if (_cursor.isNull(_cursorIndexOfCampaignInternalName)) {
          _tmpCampaignInternalName = null;
        } else {
          _tmpCampaignInternalName = _cursor.getString(_cursorIndexOfCampaignInternalName);
        }
        final String _tmpCampaignHeadline;
        if (_cursor.isNull(_cursorIndexOfCampaignHeadline)) {
          _tmpCampaignHeadline = null;
        } else {
          _tmpCampaignHeadline = _cursor.getString(_cursorIndexOfCampaignHeadline);
        }
        final long _tmpCampaignId;
        _tmpCampaignId = _cursor.getLong(_cursorIndexOfCampaignId);
        final String _tmpCampaignBrandName;
        if (_cursor.isNull(_cursorIndexOfCampaignBrandName)) {
          _tmpCampaignBrandName = null;
        } else {
          _tmpCampaignBrandName = _cursor.getString(_cursorIndexOfCampaignBrandName);
        }
        final long _tmpChallengeId;
        _tmpChallengeId = _cursor.getLong(_cursorIndexOfChallengeId);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        // A creditor object is always rebuilt from its two prefixed columns, even when its
        // depositor type is NULL.
        final RoomCreditor _tmpCreditor;
        final long _tmpId_1;
        _tmpId_1 = _cursor.getLong(_cursorIndexOfCreditorId);
        final String _tmpDepositorType;
        if (_cursor.isNull(_cursorIndexOfCreditorDepositorType)) {
          _tmpDepositorType = null;
        } else {
          _tmpDepositorType = _cursor.getString(_cursorIndexOfCreditorDepositorType);
        }
        _tmpCreditor = new RoomCreditor(_tmpId_1,_tmpDepositorType);
        final RoomDebitor _tmpDebitor;
        final long _tmpId_2;
        _tmpId_2 = _cursor.getLong(_cursorIndexOfDebitorId);
        final String _tmpDepositorType_1;
        if (_cursor.isNull(_cursorIndexOfDebitorDepositorType)) {
          _tmpDepositorType_1 = null;
        } else {
          _tmpDepositorType_1 = _cursor.getString(_cursorIndexOfDebitorDepositorType);
        }
        _tmpDebitor = new RoomDebitor(_tmpId_2,_tmpDepositorType_1);
        // The constructor does not follow column order: creditor and debitor come fourth and
        // fifth, right after confirmedAt. Any change to the constructor's parameters must be
        // matched here.
        _item = new RoomTransactionSmiles(_tmpId,_tmpCreatedAt,_tmpConfirmedAt,_tmpCreditor,_tmpDebitor,_tmpTransactionStatus,_tmpCurrentPoints,_tmpPointsCredited,_tmpCampaignInternalName,_tmpCampaignHeadline,_tmpCampaignId,_tmpCampaignBrandName,_tmpChallengeId,_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every path, including a throw from getColumnIndexOrThrow, so neither the cursor
      // nor the pooled statement is left held.
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed: every column maps to a long or a String, including the embedded
  // creditor and debitor fields.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
