/*
 * Ranks ad wrappers by their ad opportunity's rcpm, highest first, for any sort that takes a
 * Comparator.
 */
package net.pubnative.hybidx.preload

import net.pubnative.adsbase.HyBidXWrapper
import kotlin.comparisons.compareValues

// Orders wrappers by rCPM, highest first.
class RcpmComparator : Comparator<HyBidXWrapper> {

    /**
     * Swapping the arguments reverses natural order: first 5.0 against second 2.0 gives a negative
     * result, so 5.0 sorts ahead.
     */
    override fun compare(first: HyBidXWrapper, second: HyBidXWrapper) = compareValues(second.adOpportunity.rcpm, first.adOpportunity.rcpm)
}
