/*
 * Defines the app's Room database over ten entity tables, hands out one generated DAO per table,
 * keeps one process-wide instance and upgrades older files step by step to schema version 25. init
 * must run before any code reads instance, because the getter only returns what init stored.
 * buildDatabase opens "internal_storage.db" under the application context and registers every
 * migration, and Room chains them from the file's stored version to the current one. Some steps
 * drop and recreate tables, which discards their rows; most others only add columns with defaults,
 * so existing rows survive.
 */
package com.telvitix.akwizz.data.storage

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.telvitix.akwizz.data.storagemodels.RoomCampaignMetrics
import com.telvitix.akwizz.data.storagemodels.RoomFavouriteCampaign
import com.telvitix.akwizz.data.storagemodels.RoomOwObject
import com.telvitix.akwizz.data.storagemodels.RoomPlayedChallenge
import com.telvitix.akwizz.data.storagemodels.RoomPlayedRta
import com.telvitix.akwizz.data.storagemodels.RoomReward
import com.telvitix.akwizz.data.storagemodels.RoomTransactionSmiles
import com.telvitix.akwizz.data.storagemodels.RoomUser
import com.telvitix.akwizz.data.storagemodels.RoomUserInsight
import com.telvitix.akwizz.data.storagemodels.RoomVisitedMicrosite

/**
 * The version here must equal the end version of the last registered migration, and exportSchema
 * false stops Room from writing schema files at build time.
 */
@Database(entities = [RoomUser::class, RoomPlayedRta::class, RoomFavouriteCampaign::class, RoomReward::class, RoomTransactionSmiles::class, RoomUserInsight::class, RoomPlayedChallenge::class, RoomVisitedMicrosite::class, RoomCampaignMetrics::class, RoomOwObject::class], version = 25, exportSchema = false)
abstract class KwzDatabase: RoomDatabase() {
    /**
     * Room generates the bodies of these accessors, each returning the DAO for its tables; callers
     * reach them through instance after init.
     */
    abstract fun usersDao(): UserDao
    abstract fun playedRtaDao(): PlayedRtaDao
    abstract fun favouriteCampaignsDao(): FavouriteCampaignDao
    abstract fun rewardDao(): RewardDao
    abstract fun transactionSmilesDao(): TransactionSmilesDao
    abstract fun userInsightDao(): UserInsightDao
    abstract fun playedChallengesDao(): PlayedChallengesDao
    abstract fun visitedMicrositeDao(): VisitedMicrositeDao
    abstract fun metricsDao() : MetricsDao
    abstract fun owDao(): OwDao

    companion object {
        /**
         * Volatile so a value written inside the synchronized block in init is seen by threads
         * that read INSTANCE without taking the lock.
         */
        @Volatile
        private var INSTANCE: KwzDatabase? = null

        /**
         * Never builds the database: both branches end in INSTANCE!!, so reading this before init
         * throws NullPointerException. The locked branch waits for an init running on another
         * thread, since both lock the companion object, and then reads what it stored.
         */
        val instance: KwzDatabase get() {
            return if (INSTANCE == null) {
                synchronized(this) {
                    INSTANCE!!
                }
            } else {
                INSTANCE!!
            }
        }

        /**
         * Adds a non-null text column to a table that is not among the current entities; NOT NULL
         * needs the DEFAULT so existing rows get an empty string, and MIGRATION_12_13 drops the
         * whole table again.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE JOURNEY_CHALLENGE  ADD COLUMN buttonImage TEXT NOT NULL DEFAULT ''")
            }
        }

        /**
         * Creates OPENED_CAMPAIGNS, which MIGRATION_11_12 later drops, so a file upgraded past
         * version 12 keeps none of it.
         */
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE OPENED_CAMPAIGNS ( id   INTEGER NOT NULL, PRIMARY KEY (id ))")
            }
        }

        /**
         * Creates PLAYED_RTA; steps 5→6, 6→7 and 9→10 add columns to it, so its current layout is
         * this statement plus those additions.
         */
        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE PLAYED_RTA ( id   INTEGER NOT NULL, cpm REAL NOT NULL, provider TEXT NOT NULL, placement TEXT NOT NULL, challengeId INTEGER NOT NULL, PRIMARY KEY (id ))")
            }
        }

        /**
         * Nullable column, so no default is needed and existing rows read NULL.
         */
        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE JOURNEY_CHALLENGE  ADD COLUMN sdkType TEXT")
            }
        }

        val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing rows get campaignId 0, because a NOT NULL column added by ALTER TABLE
                // needs a default.
                database.execSQL("ALTER TABLE PLAYED_RTA  ADD COLUMN campaignId INTEGER NOT NULL DEFAULT 0")
            }
        }

        val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Rows present before this step get an empty hashKey, which is what
                // PlayedRtaDao.deleteWithEmptyHashKey matches.
                database.execSQL("ALTER TABLE PLAYED_RTA  ADD COLUMN hashKey TEXT NOT NULL DEFAULT ''")
            }
        }

        val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // nickname stays nullable, so upgraded rows read NULL until a value is written.
                database.execSQL("ALTER TABLE USER  ADD COLUMN nickname TEXT DEFAULT NULL")
            }
        }

        val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Drops and recreates the table instead of altering it, so every stored
                // transaction row is lost on this upgrade; the new layout stores creditor and
                // debitor as prefixed columns.
                database.execSQL("DROP TABLE TRANSACTIONSMILES")
                database.execSQL("CREATE TABLE IF NOT EXISTS `TRANSACTIONSMILES` (`id` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `confirmedAt` INTEGER NOT NULL, `transactionStatus` TEXT NOT NULL, `currentPoints` INTEGER NOT NULL, `pointsCredited` INTEGER NOT NULL, `campaignInternalName` TEXT, `campaignHeadline` TEXT, `campaignId` INTEGER NOT NULL, `campaignBrandName` TEXT, `challengeId` INTEGER NOT NULL, `status` TEXT NOT NULL, `creditor_id` INTEGER NOT NULL, `creditor_depositorType` TEXT NOT NULL, `debitor_id` INTEGER NOT NULL, `debitor_depositorType` TEXT NOT NULL, PRIMARY KEY(`id`))")
            }
        }

        val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Groups the four ALTERs in one transaction: endTransaction in finally commits
                // only after setTransactionSuccessful, so if any ALTER throws, none of the four
                // columns remain.
                database.beginTransaction()
                try {
                    database.execSQL("ALTER TABLE PLAYED_RTA  ADD COLUMN campaign_section TEXT NOT NULL DEFAULT ''")
                    database.execSQL("ALTER TABLE PLAYED_RTA  ADD COLUMN campaign_tab TEXT NOT NULL DEFAULT ''")
                    database.execSQL("ALTER TABLE PLAYED_RTA  ADD COLUMN campaign_visibility TEXT NOT NULL DEFAULT ''")
                    // Existing rows receive tile index -1, while the three text columns above
                    // receive an empty string.
                    database.execSQL("ALTER TABLE PLAYED_RTA  ADD COLUMN campaign_tile_index INTEGER NOT NULL DEFAULT -1")
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        }

        val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // FAVOURITESECTION is dropped again in MIGRATION_17_18.
                database.execSQL("CREATE TABLE FAVOURITESECTION ( section_id   INTEGER NOT NULL, tab_id   INTEGER, id   INTEGER NOT NULL, PRIMARY KEY (id ))")
            }
        }

        val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Removes the table created in MIGRATION_2_3 together with its rows.
                database.execSQL("DROP TABLE OPENED_CAMPAIGNS")
            }
        }

        val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Drops both journey tables, including JOURNEY_CHALLENGE that steps 1→2 and 4→5
                // altered, and all their rows.
                database.execSQL("DROP TABLE JOURNEY_CHALLENGE")
                database.execSQL("DROP TABLE JOURNEY_STEP")
            }
        }

        val MIGRATION_13_14 = object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The key is a separate id, not campaign_id, so this schema does not stop the same
                // campaign_id from appearing in several rows.
                database.execSQL("CREATE TABLE FAVOURITECAMPAIGN ( campaign_id   INTEGER NOT NULL, id  INTEGER NOT NULL, PRIMARY KEY (id ))")
            }
        }

        val MIGRATION_14_15 = object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Same all-or-nothing pattern as MIGRATION_9_10; is_generated is INTEGER because
                // SQLite has no boolean type, so existing rows read 0, which Room maps to false.
                database.beginTransaction()
                try {
                    database.execSQL("ALTER TABLE PLAYEDCHALLENGES  ADD COLUMN datestring TEXT NOT NULL DEFAULT ''")
                    database.execSQL("ALTER TABLE PLAYEDCHALLENGES  ADD COLUMN is_generated INTEGER NOT NULL DEFAULT 0")
                    database.execSQL("ALTER TABLE PLAYEDCHALLENGES  ADD COLUMN api_offer_provider TEXT NOT NULL DEFAULT ''")
                    database.execSQL("ALTER TABLE PLAYEDCHALLENGES  ADD COLUMN api_offer_id TEXT NOT NULL DEFAULT -1")
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        }

        val MIGRATION_15_16 = object : Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Creates VISITED_MICROSITE; steps 17→18, 21→22 and 22→23 later add challengeStr,
                // timeSpent and openTimestamp.
                database.execSQL("CREATE TABLE VISITED_MICROSITE ( challengeId INTEGER NOT NULL, imageUrl TEXT, campaignStr TEXT NOT NULL, hashKey  TEXT NOT NULL, headline  TEXT NOT NULL, pointsAwarded   INTEGER NOT NULL,id   INTEGER NOT NULL, PRIMARY KEY (id ))")
            }
        }

        val MIGRATION_16_17 = object : Migration(16, 17) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Both point counters start at 0 for user rows that already exist.
                database.execSQL("ALTER TABLE USER  ADD COLUMN pending_points INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE USER  ADD COLUMN provisional_points INTEGER NOT NULL DEFAULT 0")
            }
        }

        val MIGRATION_17_18 = object : Migration(17, 18) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Two unrelated changes in one step: a new microsite column, and removal of the
                // section table created in MIGRATION_10_11.
                database.execSQL("ALTER TABLE VISITED_MICROSITE  ADD COLUMN challengeStr TEXT NOT NULL DEFAULT ''")
                database.execSQL("DROP TABLE FAVOURITESECTION")
            }
        }

        val MIGRATION_18_19 = object : Migration(18, 19) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Only id and campaign_id are NOT NULL; the four metric columns accept NULL.
                database.execSQL("CREATE TABLE CAMPAIGN_METRICS ( id  INTEGER NOT NULL, campaign_id INTEGER NOT NULL, ap_offer_id TEXT, api_provider TEXT, average_callback_time  INTEGER, user_likes_campaign_percentage  REAL, PRIMARY KEY (id))")
            }
        }

        val MIGRATION_19_20 = object : Migration(19, 20) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Offerwall cache table used by OwDao, whose expiry delete reads save_time and
                // url.
                database.execSQL("CREATE TABLE OFFERWALL_OBJECTS ( id  INTEGER NOT NULL, apiOfferId TEXT NOT NULL, apiProvider TEXT NOT NULL, save_time INTEGER NOT NULL,url TEXT NOT NULL, TAG_IDS TEXT, imgCarouselUrl TEXT,CAMPAIGN_TAB  TEXT, trackingUrl TEXT, rank INTEGER NOT NULL, imgUrl TEXT, credits INTEGER NOT NULL, title TEXT NOT NULL, description TEXT NOT NULL, CAMPAIGN_SECTION TEXT, showInCarousel INTEGER NOT NULL, challenges TEXT, CAMPAIGN_ATTRIBUTE TEXT, PRIMARY KEY (id))")
            }
        }

        val MIGRATION_20_21 = object : Migration(20, 21) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Opens a transaction around the two column additions and commits it after both
                // succeed.
                database.beginTransaction()
                database.execSQL("ALTER TABLE USER  ADD COLUMN gender TEXT DEFAULT NULL")
                database.execSQL("ALTER TABLE USER  ADD COLUMN birthday TEXT DEFAULT NULL")
                database.setTransactionSuccessful()
                database.endTransaction()
            }
        }

        val MIGRATION_21_22 = object : Migration(21, 22) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.beginTransaction()
                // Existing microsite rows get timeSpent 0.
                database.execSQL("ALTER TABLE VISITED_MICROSITE  ADD COLUMN timeSpent INTEGER NOT NULL DEFAULT 0")
                database.setTransactionSuccessful()
                database.endTransaction()
            }
        }

        val MIGRATION_22_23 = object : Migration(22, 23) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.beginTransaction()
                // Existing microsite rows get openTimestamp 0.
                database.execSQL("ALTER TABLE VISITED_MICROSITE  ADD COLUMN openTimestamp INTEGER NOT NULL DEFAULT 0")
                database.setTransactionSuccessful()
                database.endTransaction()
            }
        }

        val MIGRATION_23_24 = object : Migration(23, 24) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Like MIGRATION_8_9, drops and recreates REWARDS, so stored rewards are cleared;
                // the primary key becomes the integer internal_id, while id is now a plain text
                // column.
                database.execSQL("DROP TABLE REWARDS")
                database.execSQL("CREATE TABLE REWARDS ( internal_id  INTEGER NOT NULL, name TEXT NOT NULL, amount INTEGER NOT NULL, id TEXT NOT NULL,env TEXT NOT NULL, imagePreviewUrl TEXT, imageUrl TEXT, isActive INTEGER NOT NULL, maxPerUser INTEGER NOT NULL, netCost REAL NOT NULL, ordinal INTEGER NOT NULL, rewardCategoryId TEXT NOT NULL, description TEXT, isRecommendedOnAppStart INTEGER NOT NULL, cadoozNominalValue TEXT, categoryName TEXT, PRIMARY KEY (internal_id))")
            }
        }

        val MIGRATION_24_25 = object : Migration(24, 25) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // No schema changes in this version.
            }
        }

        /**
         * Double-checked creation: the unlocked null test skips the lock once the database exists,
         * and the elvis inside the lock rechecks, so two threads racing here build only one
         * database. Later calls return that same instance whatever context they pass.
         */
        fun init(context: Context): KwzDatabase {
            return if (INSTANCE == null) {
                synchronized(this) {
                    INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
                }
            } else {
                INSTANCE!!
            }
        }

        /**
         * Uses the application context, so the database keeps no reference to the context passed
         * in. allowMainThreadQueries lets blocking DAO calls such as PlayedChallengesDao.getAll
         * run on the main thread without Room throwing. No destructive fallback is set, so Room
         * needs an unbroken chain of migrations from the file's version to 25. For example, a file
         * at version 20 runs 20→21 through 24→25 in order.
         */
        private fun buildDatabase(context: Context): KwzDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                KwzDatabase::class.java, "internal_storage.db"
            )
                    .allowMainThreadQueries()
                    .addMigrations(
                        MIGRATION_1_2,
                        MIGRATION_2_3,
                        MIGRATION_3_4,
                        MIGRATION_4_5,
                        MIGRATION_5_6,
                        MIGRATION_6_7,
                        MIGRATION_7_8,
                        MIGRATION_8_9,
                        MIGRATION_9_10,
                        MIGRATION_10_11,
                        MIGRATION_11_12,
                        MIGRATION_12_13,
                        MIGRATION_13_14,
                        MIGRATION_14_15,
                        MIGRATION_15_16,
                        MIGRATION_16_17,
                        MIGRATION_17_18,
                        MIGRATION_18_19,
                        MIGRATION_19_20,
                        MIGRATION_20_21,
                        MIGRATION_21_22,
                        MIGRATION_22_23,
                        MIGRATION_23_24,
                        MIGRATION_24_25,
                    )
                    .build()
        }
    }
}
