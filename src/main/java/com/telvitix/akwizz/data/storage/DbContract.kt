/*
 * Defines the table and column names that the Room queries use, grouped by one nested type per
 * table. Because every value is a const val, it can be put into annotation strings such as the
 * @Query texts in FavouriteCampaignDao. The DAOs and storage models use these names to build their
 * SQL. Renaming a value changes the SQL those queries run against, so the stored tables must
 * match.
 */
package com.telvitix.akwizz.data.storage

interface DbContract {


    /**
     * Lists no id column. The shown constants only name the profile columns.
     */
    interface User {
        companion object {
            const val TABLE_NAME = "USER"
            const val GENDER = "gender"
            const val BIRTHDAY = "birthday"
            const val NICKNAME = "nickname"
            const val PENDING_POINTS = "pending_points"
            const val PROVISIONAL_POINTS = "provisional_points"
        }
    }
    /**
     * FavouriteCampaignDao filters its delete and count on COLUMN_CAMPAIGN_ID, not on COLUMN_ID.
     */
    class FavouriteCampaign {
        companion object {
            const val TABLE_NAME = "FAVOURITECAMPAIGN"
            const val COLUMN_ID = "id"
            const val COLUMN_CAMPAIGN_ID = "campaign_id"
        }

    }

    /**
     * Offerwall cache rows are keyed by API_OFFER_ID together with API_PROIVDER. The constant
     * names are used as they stand, so callers must reference these exact names.
     */
    class OwObject {
        companion object {
            const val TABLE_NAME = "OFFERWALL_OBJECTS"
            const val COLUMN_ID = "id"
            const val API_OFFER_ID = "apiOfferId"
            const val API_PROIVDER = "apiProvider"
            const val URL = "url"
            const val SAVE_TIME = "save_time"
        }
    }
    interface FavouriteSection {
        companion object {
            const val TABLE_NAME = "FAVOURITESECTION"
            const val COLUMN_ID = "id"
            const val TAB_ID = "tab_id"
            const val SECTION_ID = "section_id"
        }
    }
    /**
     * Most columns mirror the properties of the VisitedMicrosite model. TIME_SPENT is an extra
     * column with no matching model property.
     */
    interface VisitedMicrosite {
        companion object {
            const val TABLE_NAME = "VISITED_MICROSITE"
            const val COLUMN_ID = "id"
            const val HASH_KEY = "hashKey"
            const val HEADLINE = "headline"
            const val POINTS_AWARDED = "pointsAwarded"
            const val OPEN_TIMESTAMP = "openTimestamp"
            const val CAMPAIGN_STR = "campaignStr"
            const val CHALLENGE_STR = "challengeStr"
            const val CHALLENGE_ID = "challengeId"
            const val IMAGE_URL = "imageUrl"
            const val TIME_SPENT = "timeSpent"

        }
    }

    /**
     * CHALLENGE_ID maps to the column text "id", so this table has no separate COLUMN_ID constant.
     */
    interface PlayedChallenge {
        companion object {
            const val TABLE_NAME = "PLAYEDCHALLENGES"
            const val DATE = "datestring"
            const val CHALLENGE_ID = "id"
            const val API_OFFER_ID = "api_offer_id"
            const val API_OFFER_PROVIDER = "api_offer_provider"
            const val IS_GENERATED = "is_generated"
        }
    }
    interface PlayedRta {
        companion object {
            const val TABLE_NAME = "PLAYED_RTA"
            const val COLUMN_ID = "id"
            const val HASH_KEY = "hashKey"
            const val CAMPAIGN_TAB = "campaign_tab"
            const val CAMPAIGN_SECTION = "campaign_section"
            const val CAMPAIGN_TILE_INDEX = "campaign_tile_index"
            const val CHALLENGE_ID = "challengeId"
            const val CAMPAIGN_ID = "campaignId"
            const val CAMPAIGN_VISIBILITY = "campaign_visibility"

        }
    }

    interface OpenedCampaign {
        companion object {
            const val TABLE_NAME = "OPENED_CAMPAIGNS"
            const val COLUMN_ID = "id"
        }
    }

    /**
     * Only the table name and a campaign column are defined here. JourneyStep below defines only
     * its table name.
     */
    interface JourneyChallege {
        companion object {
            const val TABLE_NAME = "JOURNEY_CHALLENGE"
            const val CAMPAIGN_ID = "campaignId"
        }
    }

    interface JourneyStep {
        companion object {
            const val TABLE_NAME = "JOURNEY_STEP"
        }
    }

    /**
     * The column text for API_OFFER_ID is "ap_offer_id", which differs from the constant's name.
     * SQL should use the constant rather than a hand-typed column name.
     */
    interface CampaignMetrics {
        companion object {
            const val TABLE_NAME = "CAMPAIGN_METRICS"
            const val COLUMN_ID = "id"
            const val CAMPAIGN_ID = "campaign_id"
            const val AVERAGE_CALLBACK_TIME = "average_callback_time"
            const val USER_LIKES_CAMPAIGN_PERCENTAGE = "user_likes_campaign_percentage"
            const val API_PROVIDER = "api_provider"
            const val API_OFFER_ID = "ap_offer_id"
        }
    }

    /**
     * Uses the same table text, "REWARDS", as Reward below, so both constants name one table.
     */
    interface Rewards {
        companion object {
            const val TABLE_NAME = "REWARDS"
        }
    }

    interface TransactionSmiles {
        companion object {
            const val TABLE_NAME = "TRANSACTIONSMILES"
            const val CAMPAIGN_BRAND_NAME = "campaignBrandName"
            const val CAMPAIGN_INTERNAL_NAME = "campaignInternalName"
            const val CAMPAIGN_HEADLINE = "campaignHeadline"
        }
    }


    /**
     * COLUMN_ID ("internal_id") and ID ("id") are two different columns. Pick the right one when
     * writing key lookups.
     */
    interface Reward {
        companion object {
            const val TABLE_NAME = "REWARDS"
            const val COLUMN_ID = "internal_id"
            const val IMAGE_URL = "imageUrl"
            const val IMAGE_PREVIEW_URL = "imagePreviewUrl"
            const val CATEGORY_NAME = "categoryName"
            const val REWARD_CATEGORY_ID = "rewardCategoryId"
            const val DESCRIPTION = "description"
            const val NAME = "name"
            const val AMOUNT = "amount"
            const val ENV = "env"
            const val IS_RECOMMENDED_ON_APP_START = "isRecommendedOnAppStart"
            const val MAX_PER_USER = "maxPerUser"
            const val IS_ACTIVE = "isActive"
            const val ID = "id"
            const val NET_COST = "netCost"
            const val CADOOZ_NOMINAL_VALUE = "cadoozNominalValue"
            const val ORDINAL = "ordinal"

        }
    }

    interface UserInsight {
        companion object {
            const val TABLE_NAME = "USERINSIGHT"
        }
    }
}
