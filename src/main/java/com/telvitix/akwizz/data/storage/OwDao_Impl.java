/*
 * Stores, reads and prunes offer-wall rows in the OFFERWALL_OBJECTS table of a Room database on
 * behalf of OwDao. Writes go through one insertion adapter. It binds each RoomOwObject's 18 fields
 * in column order, turning lists into strings with two type converters and the carousel flag into
 * 1 or 0, and the read methods reverse that mapping column by column. Reads return RxJava Singles
 * whose query runs when subscribed, and the single-row read fails with EmptyResultSetException
 * when nothing matches. Age-based deletion and url clearing reuse pooled prepared statements, and
 * every write method here runs inside a transaction that commits only if no exception escapes.
 */
package com.telvitix.akwizz.data.storage;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telvitix.akwizz.data.model.OfferwallChallenge;
import com.telvitix.akwizz.data.storagemodels.RoomOwObject;
import com.telvitix.akwizz.data.storagemodels.typeconverters.ListLongTypeConverter;
import com.telvitix.akwizz.data.storagemodels.typeconverters.OwChallengesListTypeConverter;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements OwDao's abstract queries against the one RoomDatabase passed to the constructor; the
 * insertion adapter and both shared statements are bound to that same database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OwDao_Impl extends OwDao {
  // Database that every query and transaction below runs on; the adapter and shared statements are
  // created against it in the constructor.
  private final RoomDatabase __db;

  // Holds the INSERT SQL and bind logic for RoomOwObject; both insert and insertAll delegate to
  // it.
  private final EntityInsertionAdapter<RoomOwObject> __insertionAdapterOfRoomOwObject;

  // A single converter instance per DAO, reused for all four List<Long> columns when writing and
  // when reading rows.
  private final ListLongTypeConverter __listLongTypeConverter = new ListLongTypeConverter();

  // Converts the challenges list to and from the string stored in the challenges column,
  // separately from the List<Long> converter.
  private final OwChallengesListTypeConverter __owChallengesListTypeConverter = new OwChallengesListTypeConverter();

  // Pooled statement for deleteOld; it must be acquired before binding and released afterwards so
  // the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOld;

  // Pooled statement for removeUrlByApiParams, handled with the same acquire and release pairing
  // as deleteOld.
  private final SharedSQLiteStatement __preparedStmtOfRemoveUrlByApiParams;

  public OwDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter supplies the SQL and the per-object binding; EntityInsertionAdapter
    // runs them for each object passed to insert.
    this.__insertionAdapterOfRoomOwObject = new EntityInsertionAdapter<RoomOwObject>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes the bind indices in bind(): index n fills the n-th listed
        // column, so adding or moving a column means renumbering every bind call. OR ABORT makes a
        // constraint conflict throw. nullif(?, 0) writes NULL in place of an id of 0, while any
        // other id is stored as given.
        return "INSERT OR ABORT INTO `OFFERWALL_OBJECTS` (`apiOfferId`,`apiProvider`,`url`,`save_time`,`imgCarouselUrl`,`imgUrl`,`CAMPAIGN_ATTRIBUTE`,`CAMPAIGN_SECTION`,`CAMPAIGN_TAB`,`showInCarousel`,`description`,`title`,`TAG_IDS`,`challenges`,`credits`,`rank`,`trackingUrl`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final RoomOwObject value) {
        // Nullable strings bind SQL NULL when the getter returns null, so the null survives the
        // round trip through getAllInternal and getInternal.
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
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        // save_time is bound as a plain long; deleteOld compares against it, so the timestamp
        // passed there must be on the same scale.
        stmt.bindLong(4, value.getSaveTime());
        if (value.getImgCarouselUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImgCarouselUrl());
        }
        if (value.getImgUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImgUrl());
        }
        // The list is serialized by the converter first; a null result is bound as SQL NULL, and
        // the read methods later hand that NULL back to fromString as null.
        final String _tmp = __listLongTypeConverter.fromArrayList(value.getCAMPAIGN_ATTRIBUTE());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        final String _tmp_1 = __listLongTypeConverter.fromArrayList(value.getCAMPAIGN_SECTION());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        final String _tmp_2 = __listLongTypeConverter.fromArrayList(value.getCAMPAIGN_TAB());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        // Booleans are stored as 1 or 0; the read methods treat any non-zero value as true.
        final int _tmp_3 = value.getShowInCarousel() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        if (value.getDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDescription());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTitle());
        }
        final String _tmp_4 = __listLongTypeConverter.fromArrayList(value.getTAG_IDS());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_4);
        }
        final String _tmp_5 = __owChallengesListTypeConverter.fromArrayList(value.getChallenges());
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_5);
        }
        stmt.bindLong(15, value.getCredits());
        stmt.bindLong(16, value.getRank());
        if (value.getTrackingUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTrackingUrl());
        }
        // The id fills the last placeholder, which the SQL wraps in nullif, so an id of 0 is
        // stored as NULL.
        stmt.bindLong(18, value.getId());
      }
    };
    this.__preparedStmtOfDeleteOld = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes rows whose save_time plus 600000 is strictly below the bound timestamp. Example:
        // with save_time 1,000,000 the threshold is 1,600,000, so a timestamp of 1,600,001 deletes
        // the row while 1,600,000 keeps it.
        final String _query = "DELETE FROM OFFERWALL_OBJECTS WHERE save_time + 600000 < ? ";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveUrlByApiParams = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Overwrites url on rows matching both ids; because getAllInternal selects by exact url, a
        // cleared row no longer appears for the url it held before.
        final String _query = "UPDATE OFFERWALL_OBJECTS SET url = '' WHERE apiOfferId = ? AND apiProvider = ? ";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction. setTransactionSuccessful is reached only if every
  // row inserts, so a conflict on any row throws and endTransaction rolls back the rows already
  // inserted from the same list. The assert runs first and throws if the call is made inside a
  // suspending transaction.
  @Override
  public void insertAll(final List<RoomOwObject> owObjects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRoomOwObject.insert(owObjects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction pattern for a single object: the row is committed only if the insert
  // succeeds, and a conflict throws after rollback.
  @Override
  public void insert(final RoomOwObject owObjects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRoomOwObject.insert(owObjects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the superclass getAllSync inside one transaction, so its database work commits together
  // or, if it throws, is rolled back and the exception propagates. Unlike the insert and delete
  // methods, no assertNotSuspendingTransaction check runs first.
  @Override
  protected void getAllSync(final String url) {
    __db.beginTransaction();
    try {
      super.getAllSync(url);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the superclass getByApiParamsSync in a transaction the same way as getAllSync,
  // committing only if it returns normally.
  @Override
  public void getByApiParamsSync(final String apiOfferId, final String apiProvider) {
    __db.beginTransaction();
    try {
      super.getByApiParamsSync(apiOfferId, apiProvider);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Binds the timestamp before the transaction starts. The outer finally releases the statement
  // back to the pool even when beginTransaction, the delete or the commit throws.
  @Override
  public void deleteOld(final long currentTimestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOld.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, currentTimestamp);
    try {
      __db.beginTransaction();
      try {
        // The count of removed rows returned here is discarded, so callers cannot tell how many
        // rows were pruned.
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
  public void removeUrlByApiParams(final String apiOfferId, final String apiProvider) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveUrlByApiParams.acquire();
    int _argIndex = 1;
    // A null id is bound as SQL NULL, and since a comparison with NULL is never true in SQL,
    // passing null for either id updates no rows.
    if (apiOfferId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, apiOfferId);
    }
    // Index 2 matches apiProvider, the second placeholder in the UPDATE's WHERE clause, which
    // tests apiOfferId first.
    _argIndex = 2;
    if (apiProvider == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, apiProvider);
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
      __preparedStmtOfRemoveUrlByApiParams.release(_stmt);
    }
  }

  // Returns a Single whose callable runs the SELECT each time it is subscribed, emitting every row
  // with exactly this url, possibly as an empty list. A null url is bound as NULL and, because url
  // = NULL is never true in SQL, yields an empty list. The statement is acquired and bound now, on
  // the caller's thread, and released only when the callable is finalized.
  @Override
  public Single<List<RoomOwObject>> getAllInternal(final String url) {
    final String _sql = "SELECT * FROM OFFERWALL_OBJECTS WHERE url = ?";
    // Acquires a pooled query sized for one argument; the size must equal the number of ?
    // placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    return RxRoom.createSingle(new Callable<List<RoomOwObject>>() {
      @Override
      public List<RoomOwObject> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up once per query by name rather than position;
          // getColumnIndexOrThrow throws if a column is missing, so renaming a column without
          // updating these names makes every read fail.
          final int _cursorIndexOfApiOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "apiOfferId");
          final int _cursorIndexOfApiProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "apiProvider");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfSaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "save_time");
          final int _cursorIndexOfImgCarouselUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgCarouselUrl");
          final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
          final int _cursorIndexOfCAMPAIGNATTRIBUTE = CursorUtil.getColumnIndexOrThrow(_cursor, "CAMPAIGN_ATTRIBUTE");
          final int _cursorIndexOfCAMPAIGNSECTION = CursorUtil.getColumnIndexOrThrow(_cursor, "CAMPAIGN_SECTION");
          final int _cursorIndexOfCAMPAIGNTAB = CursorUtil.getColumnIndexOrThrow(_cursor, "CAMPAIGN_TAB");
          final int _cursorIndexOfShowInCarousel = CursorUtil.getColumnIndexOrThrow(_cursor, "showInCarousel");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTAGIDS = CursorUtil.getColumnIndexOrThrow(_cursor, "TAG_IDS");
          final int _cursorIndexOfChallenges = CursorUtil.getColumnIndexOrThrow(_cursor, "challenges");
          final int _cursorIndexOfCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "credits");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfTrackingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingUrl");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The list is presized to the cursor's row count before rows are mapped.
          final List<RoomOwObject> _result = new ArrayList<RoomOwObject>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RoomOwObject _item;
            final String _tmpApiOfferId;
            // Text columns are read as null when the column is NULL and through getString
            // otherwise; the same pattern repeats for every nullable column below.
            if (_cursor.isNull(_cursorIndexOfApiOfferId)) {
              _tmpApiOfferId = null;
            } else {
              _tmpApiOfferId = _cursor.getString(_cursorIndexOfApiOfferId);
            }
            final String _tmpApiProvider;
            if (_cursor.isNull(_cursorIndexOfApiProvider)) {
              _tmpApiProvider = null;
            } else {
              _tmpApiProvider = _cursor.getString(_cursorIndexOfApiProvider);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final long _tmpSaveTime;
            // save_time, credits, rank and id are read as primitives with no null check, unlike
            // the text columns.
            _tmpSaveTime = _cursor.getLong(_cursorIndexOfSaveTime);
            final String _tmpImgCarouselUrl;
            if (_cursor.isNull(_cursorIndexOfImgCarouselUrl)) {
              _tmpImgCarouselUrl = null;
            } else {
              _tmpImgCarouselUrl = _cursor.getString(_cursorIndexOfImgCarouselUrl);
            }
            final String _tmpImgUrl;
            if (_cursor.isNull(_cursorIndexOfImgUrl)) {
              _tmpImgUrl = null;
            } else {
              _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
            }
            final List<Long> _tmpCAMPAIGN_ATTRIBUTE;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCAMPAIGNATTRIBUTE)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCAMPAIGNATTRIBUTE);
            }
            // The converter receives the raw stored string, or null for a NULL column, and
            // rebuilds the List<Long>; whatever it returns is passed straight into the
            // constructor.
            _tmpCAMPAIGN_ATTRIBUTE = __listLongTypeConverter.fromString(_tmp);
            final List<Long> _tmpCAMPAIGN_SECTION;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCAMPAIGNSECTION)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCAMPAIGNSECTION);
            }
            _tmpCAMPAIGN_SECTION = __listLongTypeConverter.fromString(_tmp_1);
            final List<Long> _tmpCAMPAIGN_TAB;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCAMPAIGNTAB)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfCAMPAIGNTAB);
            }
            _tmpCAMPAIGN_TAB = __listLongTypeConverter.fromString(_tmp_2);
            final boolean _tmpShowInCarousel;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfShowInCarousel);
            // Any non-zero stored value reads as true, matching the 1 or 0 written by bind.
            _tmpShowInCarousel = _tmp_3 != 0;
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final List<Long> _tmpTAG_IDS;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfTAGIDS)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfTAGIDS);
            }
            _tmpTAG_IDS = __listLongTypeConverter.fromString(_tmp_4);
            final List<OfferwallChallenge> _tmpChallenges;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfChallenges)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfChallenges);
            }
            _tmpChallenges = __owChallengesListTypeConverter.fromString(_tmp_5);
            final int _tmpCredits;
            _tmpCredits = _cursor.getInt(_cursorIndexOfCredits);
            final int _tmpRank;
            _tmpRank = _cursor.getInt(_cursorIndexOfRank);
            final String _tmpTrackingUrl;
            if (_cursor.isNull(_cursorIndexOfTrackingUrl)) {
              _tmpTrackingUrl = null;
            } else {
              _tmpTrackingUrl = _cursor.getString(_cursorIndexOfTrackingUrl);
            }
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // Constructor arguments follow the same order as the INSERT column list; a change to
            // RoomOwObject's constructor must be matched here and in getInternal, since the call
            // is positional.
            _item = new RoomOwObject(_tmpApiOfferId,_tmpApiProvider,_tmpUrl,_tmpSaveTime,_tmpImgCarouselUrl,_tmpImgUrl,_tmpCAMPAIGN_ATTRIBUTE,_tmpCAMPAIGN_SECTION,_tmpCAMPAIGN_TAB,_tmpShowInCarousel,_tmpDescription,_tmpTitle,_tmpTAG_IDS,_tmpChallenges,_tmpCredits,_tmpRank,_tmpTrackingUrl,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed whether mapping succeeds or throws, while the bound statement
          // stays acquired for later subscriptions.
          _cursor.close();
        }
      }

      // Returns the pooled query only when the callable is no longer reachable, so every
      // subscription of the same Single can rerun the already bound query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up one row by provider and offer id. Binding follows the SQL, which tests apiProvider
  // first, so apiProvider goes to index 1 and apiOfferId to index 2, the reverse of the parameter
  // list. LIMIT 1 means that if several rows share both ids, only the first row the query yields
  // is returned.
  @Override
  public Single<RoomOwObject> getInternal(final String apiOfferId, final String apiProvider) {
    final String _sql = "SELECT * FROM OFFERWALL_OBJECTS WHERE apiProvider = ? AND apiOfferId = ? LIMIT 1";
    // Two-argument query, one for each placeholder in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (apiProvider == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, apiProvider);
    }
    _argIndex = 2;
    if (apiOfferId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, apiOfferId);
    }
    return RxRoom.createSingle(new Callable<RoomOwObject>() {
      @Override
      public RoomOwObject call() throws Exception {
        // Each subscription runs the query again with the same bound ids.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfApiOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "apiOfferId");
          final int _cursorIndexOfApiProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "apiProvider");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfSaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "save_time");
          final int _cursorIndexOfImgCarouselUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgCarouselUrl");
          final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
          final int _cursorIndexOfCAMPAIGNATTRIBUTE = CursorUtil.getColumnIndexOrThrow(_cursor, "CAMPAIGN_ATTRIBUTE");
          final int _cursorIndexOfCAMPAIGNSECTION = CursorUtil.getColumnIndexOrThrow(_cursor, "CAMPAIGN_SECTION");
          final int _cursorIndexOfCAMPAIGNTAB = CursorUtil.getColumnIndexOrThrow(_cursor, "CAMPAIGN_TAB");
          final int _cursorIndexOfShowInCarousel = CursorUtil.getColumnIndexOrThrow(_cursor, "showInCarousel");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTAGIDS = CursorUtil.getColumnIndexOrThrow(_cursor, "TAG_IDS");
          final int _cursorIndexOfChallenges = CursorUtil.getColumnIndexOrThrow(_cursor, "challenges");
          final int _cursorIndexOfCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "credits");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfTrackingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingUrl");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final RoomOwObject _result;
          // moveToFirst fails on an empty cursor, which leaves _result null and leads to the
          // exception below.
          if(_cursor.moveToFirst()) {
            final String _tmpApiOfferId;
            if (_cursor.isNull(_cursorIndexOfApiOfferId)) {
              _tmpApiOfferId = null;
            } else {
              _tmpApiOfferId = _cursor.getString(_cursorIndexOfApiOfferId);
            }
            final String _tmpApiProvider;
            if (_cursor.isNull(_cursorIndexOfApiProvider)) {
              _tmpApiProvider = null;
            } else {
              _tmpApiProvider = _cursor.getString(_cursorIndexOfApiProvider);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final long _tmpSaveTime;
            _tmpSaveTime = _cursor.getLong(_cursorIndexOfSaveTime);
            final String _tmpImgCarouselUrl;
            if (_cursor.isNull(_cursorIndexOfImgCarouselUrl)) {
              _tmpImgCarouselUrl = null;
            } else {
              _tmpImgCarouselUrl = _cursor.getString(_cursorIndexOfImgCarouselUrl);
            }
            final String _tmpImgUrl;
            if (_cursor.isNull(_cursorIndexOfImgUrl)) {
              _tmpImgUrl = null;
            } else {
              _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
            }
            final List<Long> _tmpCAMPAIGN_ATTRIBUTE;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCAMPAIGNATTRIBUTE)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCAMPAIGNATTRIBUTE);
            }
            _tmpCAMPAIGN_ATTRIBUTE = __listLongTypeConverter.fromString(_tmp);
            final List<Long> _tmpCAMPAIGN_SECTION;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCAMPAIGNSECTION)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCAMPAIGNSECTION);
            }
            _tmpCAMPAIGN_SECTION = __listLongTypeConverter.fromString(_tmp_1);
            final List<Long> _tmpCAMPAIGN_TAB;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCAMPAIGNTAB)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfCAMPAIGNTAB);
            }
            _tmpCAMPAIGN_TAB = __listLongTypeConverter.fromString(_tmp_2);
            final boolean _tmpShowInCarousel;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfShowInCarousel);
            _tmpShowInCarousel = _tmp_3 != 0;
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final List<Long> _tmpTAG_IDS;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfTAGIDS)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfTAGIDS);
            }
            _tmpTAG_IDS = __listLongTypeConverter.fromString(_tmp_4);
            final List<OfferwallChallenge> _tmpChallenges;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfChallenges)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfChallenges);
            }
            _tmpChallenges = __owChallengesListTypeConverter.fromString(_tmp_5);
            final int _tmpCredits;
            _tmpCredits = _cursor.getInt(_cursorIndexOfCredits);
            final int _tmpRank;
            _tmpRank = _cursor.getInt(_cursorIndexOfRank);
            final String _tmpTrackingUrl;
            if (_cursor.isNull(_cursorIndexOfTrackingUrl)) {
              _tmpTrackingUrl = null;
            } else {
              _tmpTrackingUrl = _cursor.getString(_cursorIndexOfTrackingUrl);
            }
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result = new RoomOwObject(_tmpApiOfferId,_tmpApiProvider,_tmpUrl,_tmpSaveTime,_tmpImgCarouselUrl,_tmpImgUrl,_tmpCAMPAIGN_ATTRIBUTE,_tmpCAMPAIGN_SECTION,_tmpCAMPAIGN_TAB,_tmpShowInCarousel,_tmpDescription,_tmpTitle,_tmpTAG_IDS,_tmpChallenges,_tmpCredits,_tmpRank,_tmpTrackingUrl,_tmpId);
          } else {
            _result = null;
          }
          // A missing row, including any lookup with a null id, makes the Single fail with
          // EmptyResultSetException instead of emitting null; the message carries the SQL text.
          // Callers need an error handler for the not-found case.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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

  // No external type converters are needed because the two used here are created by this class
  // itself as fields.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
