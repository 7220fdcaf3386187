/*
 * Pairs a placement's untyped ad view factory with its return-from-ad stream.
 */
package net.pubnative.wrappers.feedad

import io.reactivex.rxjava3.core.Flowable

class FeedAdContainer(
    val adViewFactory: Any?,
    val returnFromAdObserver: Flowable<Boolean>
)
