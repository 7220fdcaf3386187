/*
 * Defines the concrete SQLite schema and Room wiring behind KwzDatabase: ten tables, schema checks
 * on open, bulk clearing, and access to the DAOs. The base class calls createOpenHelper, which
 * wraps a RoomOpenHelper around a delegate. The delegate creates or drops the tables, forwards
 * lifecycle events to the registered mCallbacks, and on open compares each live table with the
 * expected columns. Once onOpen has stored mDatabase and started the invalidation tracker, the DAO
 * getters can run queries. Each getter builds its DAO on first use, and every later call on any
 * thread gets that same instance. The table names in createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables must stay identical, or one of
 * these paths will miss a table.
 */
package com.telvitix.akwizz.data.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class for KwzDatabase. It holds one lazily created DAO per table group,
 * guarded by double-checked locking on this instance, and otherwise relies on state from its
 * superclass (mDatabase, mCallbacks and the open helper).
 */
@SuppressWarnings("unchecked")
public final class KwzDatabase_Impl extends KwzDatabase {
  /**
   * Cached DAO instances stay null until their getter first runs. They are volatile so that a
   * thread taking the unlocked fast path in a getter sees a fully built instance and not a
   * half-published reference. The nine fields below follow the same rule.
   */
  private volatile RewardDao _rewardDao;

  private volatile UserDao _userDao;

  private volatile UserInsightDao _userInsightDao;

  private volatile PlayedChallengesDao _playedChallengesDao;

  private volatile TransactionSmilesDao _transactionSmilesDao;

  private volatile PlayedRtaDao _playedRtaDao;

  private volatile FavouriteCampaignDao _favouriteCampaignDao;

  private volatile VisitedMicrositeDao _visitedMicrositeDao;

  private volatile MetricsDao _metricsDao;

  private volatile OwDao _owDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Passes schema version 25 to the delegate. The two hash strings at the end of this
    // constructor call are compared by RoomOpenHelper with the row in room_master_table. The first
    // string must match the value inserted in createAllTables, or an existing database will be
    // treated as having a different schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(25) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Rows are keyed by the autoincrementing internal_id, so the TEXT id column is not unique
        // at the schema level. Two rows with the same id can coexist unless the DAO prevents it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `REWARDS` (`name` TEXT NOT NULL, `amount` INTEGER NOT NULL, `id` TEXT NOT NULL, `env` TEXT NOT NULL, `imagePreviewUrl` TEXT, `imageUrl` TEXT, `isActive` INTEGER NOT NULL, `maxPerUser` INTEGER NOT NULL, `netCost` REAL NOT NULL, `ordinal` INTEGER NOT NULL, `rewardCategoryId` TEXT NOT NULL, `description` TEXT, `isRecommendedOnAppStart` INTEGER NOT NULL, `cadoozNominalValue` TEXT, `categoryName` TEXT, `internal_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // USER is keyed by the integer id, which the caller supplies, with no AUTOINCREMENT.
        // Inserting a second row with an existing id conflicts, and the DAO's conflict strategy
        // decides the outcome.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `USER` (`id` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `nickname` TEXT, `emailAddress` TEXT, `currentPoints` INTEGER NOT NULL, `lifetimeCards` INTEGER NOT NULL, `lifetimeChallenges` INTEGER NOT NULL, `lifetimeRewards` INTEGER NOT NULL, `userIdHash` TEXT NOT NULL, `emailAddressVerifiedAt` TEXT, `phoneNumber` TEXT, `phoneNumberVerifiedAt` TEXT, `gender` TEXT, `birthday` TEXT, `provisional_points` INTEGER NOT NULL, `pending_points` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Stores key/value pairs per userId under a surrogate id. Nothing in the schema stops the
        // same (userId, key) pair from appearing twice.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `USERINSIGHT` (`userId` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The integer id here is an ordinary NOT NULL column, and internalId is the primary key.
        // Repeated entries for the same id are therefore allowed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PLAYEDCHALLENGES` (`id` INTEGER NOT NULL, `datestring` TEXT NOT NULL, `api_offer_id` TEXT NOT NULL, `api_offer_provider` TEXT NOT NULL, `is_generated` INTEGER NOT NULL, `internalId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Keyed by the transaction id supplied from outside. The creditor_ and debitor_ column
        // pairs each hold an id plus a depositorType for one side of the transfer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TRANSACTIONSMILES` (`id` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `confirmedAt` INTEGER NOT NULL, `transactionStatus` TEXT NOT NULL, `currentPoints` INTEGER NOT NULL, `pointsCredited` INTEGER NOT NULL, `campaignInternalName` TEXT, `campaignHeadline` TEXT, `campaignId` INTEGER NOT NULL, `campaignBrandName` TEXT, `challengeId` INTEGER NOT NULL, `status` TEXT NOT NULL, `creditor_id` INTEGER NOT NULL, `creditor_depositorType` TEXT NOT NULL, `debitor_id` INTEGER NOT NULL, `debitor_depositorType` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Unlike most tables here, the autoincrement key comes first. Column order does not matter
        // for validation, because TableInfo compares columns by name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PLAYED_RTA` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `provider` TEXT NOT NULL, `placement` TEXT NOT NULL, `challengeId` INTEGER NOT NULL, `campaignId` INTEGER NOT NULL, `hashKey` TEXT NOT NULL, `campaign_section` TEXT NOT NULL, `campaign_tab` TEXT NOT NULL, `campaign_tile_index` INTEGER NOT NULL, `campaign_visibility` TEXT NOT NULL, `cpm` REAL NOT NULL)");
        // Holds only a campaign_id under a surrogate key. Marking the same campaign twice produces
        // two rows unless the DAO checks first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FAVOURITECAMPAIGN` (`campaign_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VISITED_MICROSITE` (`challengeId` INTEGER NOT NULL, `hashKey` TEXT NOT NULL, `headline` TEXT NOT NULL, `imageUrl` TEXT, `pointsAwarded` INTEGER NOT NULL, `openTimestamp` INTEGER NOT NULL, `timeSpent` INTEGER NOT NULL, `campaignStr` TEXT NOT NULL, `challengeStr` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Every column except campaign_id and id is nullable, including the INTEGER
        // average_callback_time and the REAL percentage. Readers must handle NULL there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CAMPAIGN_METRICS` (`ap_offer_id` TEXT, `api_provider` TEXT, `average_callback_time` INTEGER, `campaign_id` INTEGER NOT NULL, `user_likes_campaign_percentage` REAL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The uppercase column names (CAMPAIGN_ATTRIBUTE, CAMPAIGN_SECTION, CAMPAIGN_TAB, TAG_IDS)
        // must be spelled exactly the same in onValidateSchema. Otherwise the table fails
        // validation on every open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OFFERWALL_OBJECTS` (`apiOfferId` TEXT NOT NULL, `apiProvider` TEXT NOT NULL, `url` TEXT NOT NULL, `save_time` INTEGER NOT NULL, `imgCarouselUrl` TEXT, `imgUrl` TEXT, `CAMPAIGN_ATTRIBUTE` TEXT, `CAMPAIGN_SECTION` TEXT, `CAMPAIGN_TAB` TEXT, `showInCarousel` INTEGER NOT NULL, `description` TEXT NOT NULL, `title` TEXT NOT NULL, `TAG_IDS` TEXT, `challenges` TEXT, `credits` INTEGER NOT NULL, `rank` INTEGER NOT NULL, `trackingUrl` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Bookkeeping table in which RoomOpenHelper records which schema the file was created
        // with.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row with this fixed id. Recreating the tables
        // overwrites the stored hash rather than adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '58fc7e64a6f202e58c9311cd585f6a41')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `REWARDS`");
        _db.execSQL("DROP TABLE IF EXISTS `USER`");
        _db.execSQL("DROP TABLE IF EXISTS `USERINSIGHT`");
        _db.execSQL("DROP TABLE IF EXISTS `PLAYEDCHALLENGES`");
        _db.execSQL("DROP TABLE IF EXISTS `TRANSACTIONSMILES`");
        _db.execSQL("DROP TABLE IF EXISTS `PLAYED_RTA`");
        _db.execSQL("DROP TABLE IF EXISTS `FAVOURITECAMPAIGN`");
        _db.execSQL("DROP TABLE IF EXISTS `VISITED_MICROSITE`");
        _db.execSQL("DROP TABLE IF EXISTS `CAMPAIGN_METRICS`");
        _db.execSQL("DROP TABLE IF EXISTS `OFFERWALL_OBJECTS`");
        // mCallbacks comes from the builder configuration and may be null when no callbacks were
        // registered. Listeners are told only after every table has been dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker and the callbacks run, since both may issue
        // queries through the base class.
        mDatabase = _db;
        // Sets up change tracking on this connection so that later writes to the tables listed in
        // createInvalidationTracker can notify observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity of 16 matches the number of REWARDS columns.
        final HashMap<String, TableInfo.Column> _columnsREWARDS = new HashMap<String, TableInfo.Column>(16);
        // Column arguments are name, SQL type affinity, NOT NULL flag, position within the primary
        // key (0 means not part of it), default value (none here) and where the definition came
        // from.
        _columnsREWARDS.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsREWARDS.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsREWARDS.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsREWARDS.put("env", new TableInfo.Column("env", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsREWARDS.put("imagePreviewUrl", new TableInfo.Column("imagePreviewUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsREWARDS.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsREWARDS.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsREWARDS.put("maxPerUser", new TableInfo.Column("maxPerUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsREWARDS.put("netCost", new TableInfo.Column("netCost", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsREWARDS.put("ordinal", new TableInfo.Column("ordinal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsREWARDS.put("rewardCategoryId", new TableInfo.Column("rewardCategoryId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsREWARDS.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsREWARDS.put("isRecommendedOnAppStart", new TableInfo.Column("isRecommendedOnAppStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsREWARDS.put("cadoozNominalValue", new TableInfo.Column("cadoozNominalValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsREWARDS.put("categoryName", new TableInfo.Column("categoryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 1 marks internal_id as the sole primary key column, which matches the PRIMARY
        // KEY AUTOINCREMENT clause in createAllTables.
        _columnsREWARDS.put("internal_id", new TableInfo.Column("internal_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected table has no foreign keys and no indices. Both empty sets are part of what
        // equals compares.
        final HashSet<TableInfo.ForeignKey> _foreignKeysREWARDS = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesREWARDS = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoREWARDS = new TableInfo("REWARDS", _columnsREWARDS, _foreignKeysREWARDS, _indicesREWARDS);
        // Reads the live column, foreign key and index definitions from SQLite for this table
        // name.
        final TableInfo _existingREWARDS = TableInfo.read(_db, "REWARDS");
        // Equality covers column names, types, nullability and primary key positions. A column
        // added to the file but not listed above also causes a mismatch.
        if (! _infoREWARDS.equals(_existingREWARDS)) {
          // The message names the table and its storage model class, then prints both definitions
          // so the difference can be read off directly.
          return new RoomOpenHelper.ValidationResult(false, "REWARDS(com.telvitix.akwizz.data.storagemodels.RoomReward).\n"
                  + " Expected:\n" + _infoREWARDS + "\n"
                  + " Found:\n" + _existingREWARDS);
        }
        // Seventeen columns. Unlike REWARDS, the primary key is the externally supplied id, so id
        // carries position 1 here.
        final HashMap<String, TableInfo.Column> _columnsUSER = new HashMap<String, TableInfo.Column>(17);
        _columnsUSER.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSER.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSER.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSER.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSER.put("emailAddress", new TableInfo.Column("emailAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSER.put("currentPoints", new TableInfo.Column("currentPoints", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSER.put("lifetimeCards", new TableInfo.Column("lifetimeCards", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSER.put("lifetimeChallenges", new TableInfo.Column("lifetimeChallenges", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSER.put("lifetimeRewards", new TableInfo.Column("lifetimeRewards", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSER.put("userIdHash", new TableInfo.Column("userIdHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSER.put("emailAddressVerifiedAt", new TableInfo.Column("emailAddressVerifiedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSER.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSER.put("phoneNumberVerifiedAt", new TableInfo.Column("phoneNumberVerifiedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSER.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSER.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSER.put("provisional_points", new TableInfo.Column("provisional_points", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSER.put("pending_points", new TableInfo.Column("pending_points", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUSER = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUSER = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUSER = new TableInfo("USER", _columnsUSER, _foreignKeysUSER, _indicesUSER);
        final TableInfo _existingUSER = TableInfo.read(_db, "USER");
        if (! _infoUSER.equals(_existingUSER)) {
          return new RoomOpenHelper.ValidationResult(false, "USER(com.telvitix.akwizz.data.storagemodels.RoomUser).\n"
                  + " Expected:\n" + _infoUSER + "\n"
                  + " Found:\n" + _existingUSER);
        }
        // Four columns. Only value may be NULL, and id is the surrogate key.
        final HashMap<String, TableInfo.Column> _columnsUSERINSIGHT = new HashMap<String, TableInfo.Column>(4);
        _columnsUSERINSIGHT.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSERINSIGHT.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSERINSIGHT.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSERINSIGHT.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUSERINSIGHT = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUSERINSIGHT = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUSERINSIGHT = new TableInfo("USERINSIGHT", _columnsUSERINSIGHT, _foreignKeysUSERINSIGHT, _indicesUSERINSIGHT);
        final TableInfo _existingUSERINSIGHT = TableInfo.read(_db, "USERINSIGHT");
        if (! _infoUSERINSIGHT.equals(_existingUSERINSIGHT)) {
          return new RoomOpenHelper.ValidationResult(false, "USERINSIGHT(com.telvitix.akwizz.data.storagemodels.RoomUserInsight).\n"
                  + " Expected:\n" + _infoUSERINSIGHT + "\n"
                  + " Found:\n" + _existingUSERINSIGHT);
        }
        // The plain id column has key position 0 and internalId has position 1, mirroring the
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsPLAYEDCHALLENGES = new HashMap<String, TableInfo.Column>(6);
        _columnsPLAYEDCHALLENGES.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPLAYEDCHALLENGES.put("datestring", new TableInfo.Column("datestring", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPLAYEDCHALLENGES.put("api_offer_id", new TableInfo.Column("api_offer_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPLAYEDCHALLENGES.put("api_offer_provider", new TableInfo.Column("api_offer_provider", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPLAYEDCHALLENGES.put("is_generated", new TableInfo.Column("is_generated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPLAYEDCHALLENGES.put("internalId", new TableInfo.Column("internalId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPLAYEDCHALLENGES = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPLAYEDCHALLENGES = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPLAYEDCHALLENGES = new TableInfo("PLAYEDCHALLENGES", _columnsPLAYEDCHALLENGES, _foreignKeysPLAYEDCHALLENGES, _indicesPLAYEDCHALLENGES);
        final TableInfo _existingPLAYEDCHALLENGES = TableInfo.read(_db, "PLAYEDCHALLENGES");
        if (! _infoPLAYEDCHALLENGES.equals(_existingPLAYEDCHALLENGES)) {
          return new RoomOpenHelper.ValidationResult(false, "PLAYEDCHALLENGES(com.telvitix.akwizz.data.storagemodels.RoomPlayedChallenge).\n"
                  + " Expected:\n" + _infoPLAYEDCHALLENGES + "\n"
                  + " Found:\n" + _existingPLAYEDCHALLENGES);
        }
        // Sixteen columns keyed by id. The four creditor_ and debitor_ columns must keep their
        // prefixed names to match the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsTRANSACTIONSMILES = new HashMap<String, TableInfo.Column>(16);
        _columnsTRANSACTIONSMILES.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRANSACTIONSMILES.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRANSACTIONSMILES.put("confirmedAt", new TableInfo.Column("confirmedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRANSACTIONSMILES.put("transactionStatus", new TableInfo.Column("transactionStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRANSACTIONSMILES.put("currentPoints", new TableInfo.Column("currentPoints", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRANSACTIONSMILES.put("pointsCredited", new TableInfo.Column("pointsCredited", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRANSACTIONSMILES.put("campaignInternalName", new TableInfo.Column("campaignInternalName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRANSACTIONSMILES.put("campaignHeadline", new TableInfo.Column("campaignHeadline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRANSACTIONSMILES.put("campaignId", new TableInfo.Column("campaignId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRANSACTIONSMILES.put("campaignBrandName", new TableInfo.Column("campaignBrandName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRANSACTIONSMILES.put("challengeId", new TableInfo.Column("challengeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRANSACTIONSMILES.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRANSACTIONSMILES.put("creditor_id", new TableInfo.Column("creditor_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRANSACTIONSMILES.put("creditor_depositorType", new TableInfo.Column("creditor_depositorType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRANSACTIONSMILES.put("debitor_id", new TableInfo.Column("debitor_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRANSACTIONSMILES.put("debitor_depositorType", new TableInfo.Column("debitor_depositorType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTRANSACTIONSMILES = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTRANSACTIONSMILES = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTRANSACTIONSMILES = new TableInfo("TRANSACTIONSMILES", _columnsTRANSACTIONSMILES, _foreignKeysTRANSACTIONSMILES, _indicesTRANSACTIONSMILES);
        final TableInfo _existingTRANSACTIONSMILES = TableInfo.read(_db, "TRANSACTIONSMILES");
        if (! _infoTRANSACTIONSMILES.equals(_existingTRANSACTIONSMILES)) {
          return new RoomOpenHelper.ValidationResult(false, "TRANSACTIONSMILES(com.telvitix.akwizz.data.storagemodels.RoomTransactionSmiles).\n"
                  + " Expected:\n" + _infoTRANSACTIONSMILES + "\n"
                  + " Found:\n" + _existingTRANSACTIONSMILES);
        }
        // The local names drop the underscore, but the table name passed to TableInfo and read
        // from the file is PLAYED_RTA. The two names must agree, or a valid file reads as a
        // missing table.
        final HashMap<String, TableInfo.Column> _columnsPLAYEDRTA = new HashMap<String, TableInfo.Column>(11);
        _columnsPLAYEDRTA.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPLAYEDRTA.put("provider", new TableInfo.Column("provider", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPLAYEDRTA.put("placement", new TableInfo.Column("placement", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPLAYEDRTA.put("challengeId", new TableInfo.Column("challengeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPLAYEDRTA.put("campaignId", new TableInfo.Column("campaignId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPLAYEDRTA.put("hashKey", new TableInfo.Column("hashKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPLAYEDRTA.put("campaign_section", new TableInfo.Column("campaign_section", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPLAYEDRTA.put("campaign_tab", new TableInfo.Column("campaign_tab", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPLAYEDRTA.put("campaign_tile_index", new TableInfo.Column("campaign_tile_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPLAYEDRTA.put("campaign_visibility", new TableInfo.Column("campaign_visibility", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPLAYEDRTA.put("cpm", new TableInfo.Column("cpm", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPLAYEDRTA = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPLAYEDRTA = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPLAYEDRTA = new TableInfo("PLAYED_RTA", _columnsPLAYEDRTA, _foreignKeysPLAYEDRTA, _indicesPLAYEDRTA);
        final TableInfo _existingPLAYEDRTA = TableInfo.read(_db, "PLAYED_RTA");
        if (! _infoPLAYEDRTA.equals(_existingPLAYEDRTA)) {
          return new RoomOpenHelper.ValidationResult(false, "PLAYED_RTA(com.telvitix.akwizz.data.storagemodels.RoomPlayedRta).\n"
                  + " Expected:\n" + _infoPLAYEDRTA + "\n"
                  + " Found:\n" + _existingPLAYEDRTA);
        }
        // Two columns: campaign_id NOT NULL and the surrogate id as key.
        final HashMap<String, TableInfo.Column> _columnsFAVOURITECAMPAIGN = new HashMap<String, TableInfo.Column>(2);
        _columnsFAVOURITECAMPAIGN.put("campaign_id", new TableInfo.Column("campaign_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFAVOURITECAMPAIGN.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFAVOURITECAMPAIGN = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFAVOURITECAMPAIGN = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFAVOURITECAMPAIGN = new TableInfo("FAVOURITECAMPAIGN", _columnsFAVOURITECAMPAIGN, _foreignKeysFAVOURITECAMPAIGN, _indicesFAVOURITECAMPAIGN);
        final TableInfo _existingFAVOURITECAMPAIGN = TableInfo.read(_db, "FAVOURITECAMPAIGN");
        if (! _infoFAVOURITECAMPAIGN.equals(_existingFAVOURITECAMPAIGN)) {
          return new RoomOpenHelper.ValidationResult(false, "FAVOURITECAMPAIGN(com.telvitix.akwizz.data.storagemodels.RoomFavouriteCampaign).\n"
                  + " Expected:\n" + _infoFAVOURITECAMPAIGN + "\n"
                  + " Found:\n" + _existingFAVOURITECAMPAIGN);
        }
        // Ten columns. imageUrl is the only nullable one, matching the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsVISITEDMICROSITE = new HashMap<String, TableInfo.Column>(10);
        _columnsVISITEDMICROSITE.put("challengeId", new TableInfo.Column("challengeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVISITEDMICROSITE.put("hashKey", new TableInfo.Column("hashKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVISITEDMICROSITE.put("headline", new TableInfo.Column("headline", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVISITEDMICROSITE.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVISITEDMICROSITE.put("pointsAwarded", new TableInfo.Column("pointsAwarded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVISITEDMICROSITE.put("openTimestamp", new TableInfo.Column("openTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVISITEDMICROSITE.put("timeSpent", new TableInfo.Column("timeSpent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVISITEDMICROSITE.put("campaignStr", new TableInfo.Column("campaignStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVISITEDMICROSITE.put("challengeStr", new TableInfo.Column("challengeStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVISITEDMICROSITE.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVISITEDMICROSITE = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVISITEDMICROSITE = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVISITEDMICROSITE = new TableInfo("VISITED_MICROSITE", _columnsVISITEDMICROSITE, _foreignKeysVISITEDMICROSITE, _indicesVISITEDMICROSITE);
        final TableInfo _existingVISITEDMICROSITE = TableInfo.read(_db, "VISITED_MICROSITE");
        if (! _infoVISITEDMICROSITE.equals(_existingVISITEDMICROSITE)) {
          return new RoomOpenHelper.ValidationResult(false, "VISITED_MICROSITE(com.telvitix.akwizz.data.storagemodels.RoomVisitedMicrosite).\n"
                  + " Expected:\n" + _infoVISITEDMICROSITE + "\n"
                  + " Found:\n" + _existingVISITEDMICROSITE);
        }
        // notNull false for the four optional columns matches their lack of NOT NULL in the CREATE
        // statement. Flipping either side alone breaks validation.
        final HashMap<String, TableInfo.Column> _columnsCAMPAIGNMETRICS = new HashMap<String, TableInfo.Column>(6);
        _columnsCAMPAIGNMETRICS.put("ap_offer_id", new TableInfo.Column("ap_offer_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCAMPAIGNMETRICS.put("api_provider", new TableInfo.Column("api_provider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCAMPAIGNMETRICS.put("average_callback_time", new TableInfo.Column("average_callback_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCAMPAIGNMETRICS.put("campaign_id", new TableInfo.Column("campaign_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCAMPAIGNMETRICS.put("user_likes_campaign_percentage", new TableInfo.Column("user_likes_campaign_percentage", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCAMPAIGNMETRICS.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCAMPAIGNMETRICS = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCAMPAIGNMETRICS = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCAMPAIGNMETRICS = new TableInfo("CAMPAIGN_METRICS", _columnsCAMPAIGNMETRICS, _foreignKeysCAMPAIGNMETRICS, _indicesCAMPAIGNMETRICS);
        final TableInfo _existingCAMPAIGNMETRICS = TableInfo.read(_db, "CAMPAIGN_METRICS");
        if (! _infoCAMPAIGNMETRICS.equals(_existingCAMPAIGNMETRICS)) {
          return new RoomOpenHelper.ValidationResult(false, "CAMPAIGN_METRICS(com.telvitix.akwizz.data.storagemodels.RoomCampaignMetrics).\n"
                  + " Expected:\n" + _infoCAMPAIGNMETRICS + "\n"
                  + " Found:\n" + _existingCAMPAIGNMETRICS);
        }
        // Eighteen columns. The nullable ones are the image URLs, the three uppercase campaign
        // columns, TAG_IDS, challenges and trackingUrl.
        final HashMap<String, TableInfo.Column> _columnsOFFERWALLOBJECTS = new HashMap<String, TableInfo.Column>(18);
        _columnsOFFERWALLOBJECTS.put("apiOfferId", new TableInfo.Column("apiOfferId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFERWALLOBJECTS.put("apiProvider", new TableInfo.Column("apiProvider", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFERWALLOBJECTS.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFERWALLOBJECTS.put("save_time", new TableInfo.Column("save_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFERWALLOBJECTS.put("imgCarouselUrl", new TableInfo.Column("imgCarouselUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFERWALLOBJECTS.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFERWALLOBJECTS.put("CAMPAIGN_ATTRIBUTE", new TableInfo.Column("CAMPAIGN_ATTRIBUTE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFERWALLOBJECTS.put("CAMPAIGN_SECTION", new TableInfo.Column("CAMPAIGN_SECTION", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFERWALLOBJECTS.put("CAMPAIGN_TAB", new TableInfo.Column("CAMPAIGN_TAB", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFERWALLOBJECTS.put("showInCarousel", new TableInfo.Column("showInCarousel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFERWALLOBJECTS.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFERWALLOBJECTS.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFERWALLOBJECTS.put("TAG_IDS", new TableInfo.Column("TAG_IDS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFERWALLOBJECTS.put("challenges", new TableInfo.Column("challenges", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFERWALLOBJECTS.put("credits", new TableInfo.Column("credits", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFERWALLOBJECTS.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFERWALLOBJECTS.put("trackingUrl", new TableInfo.Column("trackingUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFERWALLOBJECTS.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOFFERWALLOBJECTS = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOFFERWALLOBJECTS = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOFFERWALLOBJECTS = new TableInfo("OFFERWALL_OBJECTS", _columnsOFFERWALLOBJECTS, _foreignKeysOFFERWALLOBJECTS, _indicesOFFERWALLOBJECTS);
        final TableInfo _existingOFFERWALLOBJECTS = TableInfo.read(_db, "OFFERWALL_OBJECTS");
        if (! _infoOFFERWALLOBJECTS.equals(_existingOFFERWALLOBJECTS)) {
          return new RoomOpenHelper.ValidationResult(false, "OFFERWALL_OBJECTS(com.telvitix.akwizz.data.storagemodels.RoomOwObject).\n"
                  + " Expected:\n" + _infoOFFERWALLOBJECTS + "\n"
                  + " Found:\n" + _existingOFFERWALLOBJECTS);
        }
        // Reached only when all ten tables matched. A null message signals success to
        // RoomOpenHelper.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "58fc7e64a6f202e58c9311cd585f6a41", "5c8ea5650e049fc94b0646849661b7b9");
    // The file name comes from the database configuration. In SupportSQLite, a null name gives an
    // in-memory database that disappears when closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration creates the actual helper, and the callback above drives
    // it. No SQL runs until the base class first asks for a readable or writable database.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty, because no table here is full-text search backed and none has shadow tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty, because the schema defines no views that would map to underlying tables.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "REWARDS","USER","USERINSIGHT","PLAYEDCHALLENGES","TRANSACTIONSMILES","PLAYED_RTA","FAVOURITECAMPAIGN","VISITED_MICROSITE","CAMPAIGN_METRICS","OFFERWALL_OBJECTS");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    // Opening the writable database here may itself trigger creation or migration through the
    // callback above.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through the base class so that invalidation tracking sees the
      // deletions and notifies observers.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `REWARDS`");
      _db.execSQL("DELETE FROM `USER`");
      _db.execSQL("DELETE FROM `USERINSIGHT`");
      _db.execSQL("DELETE FROM `PLAYEDCHALLENGES`");
      _db.execSQL("DELETE FROM `TRANSACTIONSMILES`");
      _db.execSQL("DELETE FROM `PLAYED_RTA`");
      _db.execSQL("DELETE FROM `FAVOURITECAMPAIGN`");
      _db.execSQL("DELETE FROM `VISITED_MICROSITE`");
      _db.execSQL("DELETE FROM `CAMPAIGN_METRICS`");
      _db.execSQL("DELETE FROM `OFFERWALL_OBJECTS`");
      // If any DELETE throws, this line is skipped and endTransaction rolls back, so either all
      // tables are emptied or none are.
      super.setTransactionSuccessful();
    } finally {
      // The steps in finally run whether or not the deletes succeeded.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint. The returned cursor is closed at once because
      // only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. When the caller wrapped this call in an outer
      // transaction, the file is therefore not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RewardDao.class, RewardDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserInsightDao.class, UserInsightDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlayedChallengesDao.class, PlayedChallengesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TransactionSmilesDao.class, TransactionSmilesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlayedRtaDao.class, PlayedRtaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FavouriteCampaignDao.class, FavouriteCampaignDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VisitedMicrositeDao.class, VisitedMicrositeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MetricsDao.class, MetricsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OwDao.class, OwDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are declared. An upgrade from an older schema version relies on
    // migrations registered on the builder, or on the destructive path in dropAllTables.
    return new ArrayList<Migration>();
  }

  @Override
  public RewardDao rewardDao() {
    if (_rewardDao != null) {
      return _rewardDao;
    } else {
      synchronized(this) {
        if(_rewardDao == null) {
          _rewardDao = new RewardDao_Impl(this);
        }
        return _rewardDao;
      }
    }
  }

  @Override
  public UserDao usersDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public UserInsightDao userInsightDao() {
    if (_userInsightDao != null) {
      return _userInsightDao;
    } else {
      synchronized(this) {
        if(_userInsightDao == null) {
          _userInsightDao = new UserInsightDao_Impl(this);
        }
        return _userInsightDao;
      }
    }
  }

  @Override
  public PlayedChallengesDao playedChallengesDao() {
    if (_playedChallengesDao != null) {
      return _playedChallengesDao;
    } else {
      synchronized(this) {
        if(_playedChallengesDao == null) {
          _playedChallengesDao = new PlayedChallengesDao_Impl(this);
        }
        return _playedChallengesDao;
      }
    }
  }

  @Override
  public TransactionSmilesDao transactionSmilesDao() {
    if (_transactionSmilesDao != null) {
      return _transactionSmilesDao;
    } else {
      synchronized(this) {
        if(_transactionSmilesDao == null) {
          _transactionSmilesDao = new TransactionSmilesDao_Impl(this);
        }
        return _transactionSmilesDao;
      }
    }
  }

  @Override
  public PlayedRtaDao playedRtaDao() {
    if (_playedRtaDao != null) {
      return _playedRtaDao;
    } else {
      synchronized(this) {
        if(_playedRtaDao == null) {
          _playedRtaDao = new PlayedRtaDao_Impl(this);
        }
        return _playedRtaDao;
      }
    }
  }

  @Override
  public FavouriteCampaignDao favouriteCampaignsDao() {
    if (_favouriteCampaignDao != null) {
      return _favouriteCampaignDao;
    } else {
      synchronized(this) {
        if(_favouriteCampaignDao == null) {
          _favouriteCampaignDao = new FavouriteCampaignDao_Impl(this);
        }
        return _favouriteCampaignDao;
      }
    }
  }

  @Override
  public VisitedMicrositeDao visitedMicrositeDao() {
    if (_visitedMicrositeDao != null) {
      return _visitedMicrositeDao;
    } else {
      synchronized(this) {
        if(_visitedMicrositeDao == null) {
          _visitedMicrositeDao = new VisitedMicrositeDao_Impl(this);
        }
        return _visitedMicrositeDao;
      }
    }
  }

  @Override
  public MetricsDao metricsDao() {
    if (_metricsDao != null) {
      return _metricsDao;
    } else {
      synchronized(this) {
        if(_metricsDao == null) {
          _metricsDao = new MetricsDao_Impl(this);
        }
        return _metricsDao;
      }
    }
  }

  @Override
  public OwDao owDao() {
    if (_owDao != null) {
      return _owDao;
    } else {
      synchronized(this) {
        if(_owDao == null) {
          _owDao = new OwDao_Impl(this);
        }
        return _owDao;
      }
    }
  }
}
