/*
 * Distinguishes premium from backfill ads in AdsManager's per-usage queries.
 */
package de.zalvatra.ads

enum class UsageType {
    PREMIUM,
    BACKFILL
}
