/*
 * Stores, clears and reads the single USER row through Room on the RoomDatabase passed to the
 * constructor. insert writes all seventeen columns with INSERT OR REPLACE, deleteAll empties the
 * table, and getUser maps the first row of a SELECT back into a RoomUser, or returns null when the
 * table is empty. Both writes run inside their own transaction, and all three calls first assert
 * that they are not inside a suspending transaction. The insertion adapter and the delete
 * statement are built once in the constructor and reused for every call.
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

import com.telvitix.akwizz.data.storagemodels.RoomUser;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the USER table, which holds the one cached user.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  // Database every method runs on; it also opens and closes the transactions around each write.
  private final RoomDatabase __db;

  // Reused for every insert; it prepares the INSERT once and fills its placeholders through bind
  // for each RoomUser.
  private final EntityInsertionAdapter<RoomUser> __insertionAdapterOfRoomUser;

  // Shared DELETE statement; each deleteAll call acquires it and hands it back, so the statement
  // is compiled once and reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind indices 1 to 17 must follow the column order of the INSERT text; adding or moving a
    // column means changing both places together.
    this.__insertionAdapterOfRoomUser = new EntityInsertionAdapter<RoomUser>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes a conflicting insert delete the old row and write the new one instead
        // of failing, so inserting a fresh user over the cached one overwrites it.
        return "INSERT OR REPLACE INTO `USER` (`id`,`firstName`,`lastName`,`nickname`,`emailAddress`,`currentPoints`,`lifetimeCards`,`lifetimeChallenges`,`lifetimeRewards`,`userIdHash`,`emailAddressVerifiedAt`,`phoneNumber`,`phoneNumberVerifiedAt`,`gender`,`birthday`,`provisional_points`,`pending_points`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, RoomUser value) {
        // The id is bound exactly as given, with no nullif as in the other tables, so a RoomUser
        // with id 0 is stored with id 0.
        stmt.bindLong(1, value.getId());
        // Text columns go through bindString below, so a null field becomes SQL NULL rather than
        // an exception.
        bindString(stmt, 2, value.getFirstName());
        bindString(stmt, 3, value.getLastName());
        bindString(stmt, 4, value.getNickname());
        bindString(stmt, 5, value.getEmailAddress());
        // Point and lifetime counters are all bound as 64-bit integers, whether the getter returns
        // int or long.
        stmt.bindLong(6, value.getCurrentPoints());
        stmt.bindLong(7, value.getLifetimeCards());
        stmt.bindLong(8, value.getLifetimeChallenges());
        stmt.bindLong(9, value.getLifetimeRewards());
        bindString(stmt, 10, value.getUserIdHash());
        bindString(stmt, 11, value.getEmailAddressVerifiedAt());
        bindString(stmt, 12, value.getPhoneNumber());
        bindString(stmt, 13, value.getPhoneNumberVerifiedAt());
        bindString(stmt, 14, value.getGender());
        bindString(stmt, 15, value.getBirthday());
        stmt.bindLong(16, value.getProvisionalPoints());
        stmt.bindLong(17, value.getPendingPoints());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM USER";
        return _query;
      }
    };
  }

  // Needed because the framework statement's bindString rejects null; a null value is bound as SQL
  // NULL instead.
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(final RoomUser rewards) {
    // Fails fast when called inside a suspending transaction, where this blocking call would run
    // outside that transaction's context.
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if the insert did not throw, so endTransaction in
    // finally commits on success and rolls back otherwise.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRoomUser.insert(rewards);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is released in the outer finally even if the transaction throws, so the shared
    // statement is never left checked out.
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
  public RoomUser getUser() {
    final String _sql = "SELECT * FROM USER";
    // Zero bound arguments, since the query has no placeholders; the query object goes back to
    // Room's pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is read directly rather than copied first, and null means the query
    // has no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the column is missing, so a schema that no longer matches RoomUser
      // fails here before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "emailAddress");
      final int _cursorIndexOfCurrentPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPoints");
      final int _cursorIndexOfLifetimeCards = CursorUtil.getColumnIndexOrThrow(_cursor, "lifetimeCards");
      final int _cursorIndexOfLifetimeChallenges = CursorUtil.getColumnIndexOrThrow(_cursor, "lifetimeChallenges");
      final int _cursorIndexOfLifetimeRewards = CursorUtil.getColumnIndexOrThrow(_cursor, "lifetimeRewards");
      final int _cursorIndexOfUserIdHash = CursorUtil.getColumnIndexOrThrow(_cursor, "userIdHash");
      final int _cursorIndexOfEmailAddressVerifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "emailAddressVerifiedAt");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfPhoneNumberVerifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumberVerifiedAt");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfProvisionalPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "provisional_points");
      final int _cursorIndexOfPendingPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_points");
      final RoomUser _result;
      // More than one row: the first one wins. No row: null.
      if(_cursor.moveToFirst()) {
        // Only the text columns are checked for NULL; the id and the counters are read straight as
        // int or long in the constructor's argument order.
        _result = new RoomUser(
            _cursor.getInt(_cursorIndexOfId),
            _cursor.isNull(_cursorIndexOfFirstName) ? null : _cursor.getString(_cursorIndexOfFirstName),
            _cursor.isNull(_cursorIndexOfLastName) ? null : _cursor.getString(_cursorIndexOfLastName),
            _cursor.isNull(_cursorIndexOfNickname) ? null : _cursor.getString(_cursorIndexOfNickname),
            _cursor.isNull(_cursorIndexOfEmailAddress) ? null : _cursor.getString(_cursorIndexOfEmailAddress),
            _cursor.getLong(_cursorIndexOfCurrentPoints),
            _cursor.getInt(_cursorIndexOfLifetimeCards),
            _cursor.getInt(_cursorIndexOfLifetimeChallenges),
            _cursor.getInt(_cursorIndexOfLifetimeRewards),
            _cursor.isNull(_cursorIndexOfUserIdHash) ? null : _cursor.getString(_cursorIndexOfUserIdHash),
            _cursor.isNull(_cursorIndexOfEmailAddressVerifiedAt) ? null : _cursor.getString(_cursorIndexOfEmailAddressVerifiedAt),
            _cursor.isNull(_cursorIndexOfPhoneNumber) ? null : _cursor.getString(_cursorIndexOfPhoneNumber),
            _cursor.isNull(_cursorIndexOfPhoneNumberVerifiedAt) ? null : _cursor.getString(_cursorIndexOfPhoneNumberVerifiedAt),
            _cursor.isNull(_cursorIndexOfGender) ? null : _cursor.getString(_cursorIndexOfGender),
            _cursor.isNull(_cursorIndexOfBirthday) ? null : _cursor.getString(_cursorIndexOfBirthday),
            _cursor.getLong(_cursorIndexOfProvisionalPoints),
            _cursor.getLong(_cursorIndexOfPendingPoints));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, on the normal path and when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty: none of the columns here need a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
