/*
 * Stores reward rows in the REWARDS table and reads them back as RoomReward objects. The
 * constructor builds two reusable statements over one database handle: an insert-or-replace
 * adapter that binds each reward field to one of sixteen columns, and a statement that deletes
 * every row. insert and deleteAll run their statement inside a transaction on the calling thread.
 * getRewards instead defers its query into an RxJava Single, which runs the query when subscribed
 * and maps every row back into a RoomReward.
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

import com.telvitix.akwizz.data.storagemodels.RoomReward;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RewardDao_Impl implements RewardDao {
  // Database handle used by the insertion adapter, the delete statement and the query alike; it is
  // fixed at construction.
  private final RoomDatabase __db;

  // Reused for every element of a batch, so the column list in createQuery and the placeholder
  // numbers in bind must stay aligned column for column.
  private final EntityInsertionAdapter<RoomReward> __insertionAdapterOfRoomReward;

  // Reusable delete statement; each acquire must be paired with a release, as deleteAll does in
  // its outer finally.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RewardDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomReward = new EntityInsertionAdapter<RoomReward>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes a row that clashes on a key or unique column replace the old row
        // instead of failing the batch. nullif(?, 0) writes an internal id of 0 as NULL: an id of
        // 0 is stored as NULL, while an id of 42 is stored as 42.
        return "INSERT OR REPLACE INTO `REWARDS` (`name`,`amount`,`id`,`env`,`imagePreviewUrl`,`imageUrl`,`isActive`,`maxPerUser`,`netCost`,`ordinal`,`rewardCategoryId`,`description`,`isRecommendedOnAppStart`,`cadoozNominalValue`,`categoryName`,`internal_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, RoomReward value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        stmt.bindLong(2, value.getAmount());
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
        if (value.getEnv() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEnv());
        }
        if (value.getImagePreviewUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImagePreviewUrl());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImageUrl());
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; getRewards reverses
        // this with a non-zero test.
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        stmt.bindLong(8, value.getMaxPerUser());
        stmt.bindDouble(9, value.getNetCost());
        stmt.bindLong(10, value.getOrdinal());
        if (value.getRewardCategoryId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRewardCategoryId());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDescription());
        }
        final int _tmp_1;
        _tmp_1 = value.isRecommendedOnAppStart() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        if (value.getCadoozNominalValue() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCadoozNominalValue());
        }
        if (value.getCategoryName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCategoryName());
        }
        // The raw id is bound even when it is 0; the nullif in the SQL, not this code, decides
        // whether it becomes NULL.
        stmt.bindLong(16, value.getInternalId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM REWARDS";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<RoomReward> rewards) {
    // Rejects calls made from inside a suspending transaction, since this method blocks the
    // calling thread for the whole batch.
    __db.assertNotSuspendingTransaction();
    // One transaction around the list means every reward is written or, if any insert throws, none
    // is. It also avoids a separate commit for each row.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRoomReward.insert(rewards);
      // Must run before endTransaction, or endTransaction rolls the batch back. An empty list
      // commits a transaction that changed nothing.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Hands out the shared compiled DELETE, or a fresh one if another caller holds it. The outer
    // finally returns it even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // No WHERE clause, so every row goes. The affected-row count is ignored, so an already
        // empty table is not an error.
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
  public Single<List<RoomReward>> getRewards() {
    final String _sql = "SELECT * FROM REWARDS";
    // Zero bind arguments, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing runs here. The callable executes on each subscription, on the thread or scheduler
    // the subscriber uses.
    return RxRoom.createSingle(new Callable<List<RoomReward>>() {
      @Override
      public List<RoomReward> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name before the loop, which makes SELECT *
          // independent of column order. A missing column throws instead of reading the wrong
          // cell.
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEnv = CursorUtil.getColumnIndexOrThrow(_cursor, "env");
          final int _cursorIndexOfImagePreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePreviewUrl");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfMaxPerUser = CursorUtil.getColumnIndexOrThrow(_cursor, "maxPerUser");
          final int _cursorIndexOfNetCost = CursorUtil.getColumnIndexOrThrow(_cursor, "netCost");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final int _cursorIndexOfRewardCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardCategoryId");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIsRecommendedOnAppStart = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommendedOnAppStart");
          final int _cursorIndexOfCadoozNominalValue = CursorUtil.getColumnIndexOrThrow(_cursor, "cadoozNominalValue");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_id");
          // Pre-sized from the row count; zero rows give an empty list, never null.
          final List<RoomReward> _result = new ArrayList<RoomReward>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RoomReward _item;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpAmount;
            // Numeric columns are read without a NULL test; only the string columns map NULL to
            // Java null.
            _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpEnv;
            if (_cursor.isNull(_cursorIndexOfEnv)) {
              _tmpEnv = null;
            } else {
              _tmpEnv = _cursor.getString(_cursorIndexOfEnv);
            }
            final String _tmpImagePreviewUrl;
            if (_cursor.isNull(_cursorIndexOfImagePreviewUrl)) {
              _tmpImagePreviewUrl = null;
            } else {
              _tmpImagePreviewUrl = _cursor.getString(_cursorIndexOfImagePreviewUrl);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final boolean _tmpIsActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsActive);
            // Any non-zero value reads as true, so a stored 1 gives true and 0 gives false,
            // matching how bind wrote them.
            _tmpIsActive = _tmp != 0;
            final int _tmpMaxPerUser;
            _tmpMaxPerUser = _cursor.getInt(_cursorIndexOfMaxPerUser);
            final double _tmpNetCost;
            _tmpNetCost = _cursor.getDouble(_cursorIndexOfNetCost);
            final int _tmpOrdinal;
            _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
            final String _tmpRewardCategoryId;
            if (_cursor.isNull(_cursorIndexOfRewardCategoryId)) {
              _tmpRewardCategoryId = null;
            } else {
              _tmpRewardCategoryId = _cursor.getString(_cursorIndexOfRewardCategoryId);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final boolean _tmpIsRecommendedOnAppStart;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRecommendedOnAppStart);
            _tmpIsRecommendedOnAppStart = _tmp_1 != 0;
            final String _tmpCadoozNominalValue;
            if (_cursor.isNull(_cursorIndexOfCadoozNominalValue)) {
              _tmpCadoozNominalValue = null;
            } else {
              _tmpCadoozNominalValue = _cursor.getString(_cursorIndexOfCadoozNominalValue);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final long _tmpInternalId;
            _tmpInternalId = _cursor.getLong(_cursorIndexOfInternalId);
            // Arguments follow the same column order that bind uses.
            _item = new RoomReward(_tmpName,_tmpAmount,_tmpId,_tmpEnv,_tmpImagePreviewUrl,_tmpImageUrl,_tmpIsActive,_tmpMaxPerUser,_tmpNetCost,_tmpOrdinal,_tmpRewardCategoryId,_tmpDescription,_tmpIsRecommendedOnAppStart,_tmpCadoozNominalValue,_tmpCategoryName,_tmpInternalId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including a throw while mapping a row, but the
          // statement stays held for later subscriptions.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // No type converters are needed: every RoomReward field maps directly to a text, integer or real
  // column.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
