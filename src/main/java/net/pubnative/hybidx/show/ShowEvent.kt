/*
 * Pairs a show stage with that stage's ad opportunity.
 */
package net.pubnative.hybidx.show

import net.pubnative.adsbase.AdOpportunity

data class ShowEvent(val eventType: ShowEventType, val adOpportunity: AdOpportunity)
