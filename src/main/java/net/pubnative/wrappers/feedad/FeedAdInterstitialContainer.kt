/*
 * Pairs a loaded interstitial presenter with the stream that ends its player activity.
 */
package net.pubnative.wrappers.feedad

import com.zalnenor.android.InterstitialAdPresenter
import io.reactivex.rxjava3.core.Flowable

class FeedAdInterstitialContainer(
    val dialog: InterstitialAdPresenter,
    val returnFromAdObserver: Flowable<Boolean>
)
