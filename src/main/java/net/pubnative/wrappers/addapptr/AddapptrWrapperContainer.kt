package net.pubnative.wrappers.addapptr

import io.reactivex.rxjava3.subjects.SingleSubject
import net.pubnative.adsbase.AdOpportunity

/**
 * Wrapper component responsible for holding and managing
 * all Pubnative ad related data
 *
 * @param adOpportunity given Pubnative ad opportunity
 * @param hasAd a future if the given ad will have any ad found
 * @param resumeFromAd a future if the given ad can be resumed from
 */
internal data class AddapptrWrapperContainer(
    val adOpportunity: AdOpportunity,
    val hasAd: SingleSubject<Boolean>,
    val resumeFromAd: SingleSubject<AdOpportunity>
)
