/*
 * Declares the contract for a preloading helper. It receives wrappers and a preload count,
 * preloads from an Activity until stopped, and reports whether an ad is available. It also
 * publishes preload state as a Flowable of booleans.
 */
package net.pubnative.hybidx.preload

import android.app.Activity

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

import net.pubnative.adsbase.HyBidXWrapper

interface IPreloadDelegate {
    val wrappers: List<HyBidXWrapper>
    val preloadedWrappers: List<HyBidXWrapper>
    var failPreloadingOnLongDelayTransformer: (Single<Boolean>, Long) -> SingleSource<Boolean>

    fun initWrappers(objects: List<HyBidXWrapper>, preloadCount: Int)
    fun observePreloaded(distinct:Boolean = false): Flowable<Boolean>
    fun preload(activity: Activity)
    fun stopPreload()
    fun hasAd(): Boolean
    fun wrapperShown(wrapper: HyBidXWrapper)
    fun notifyPreloadStateChanged()
}
