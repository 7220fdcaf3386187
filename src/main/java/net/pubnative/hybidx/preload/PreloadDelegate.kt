/*
 * Keeps a pool of ad wrappers split into a preloaded list and an idle (disabled) list, and runs a
 * repeating RxJava loop that loads the best-ranked idle wrappers until the preload count is met or
 * none are left to load. initWrappers must run before preload so the pool and count are set. Each
 * round loads wrappers on the main thread, moves successes to the preloaded list and disables
 * failures. wrapperShown moves a shown wrapper back to idle, and observePreloaded turns each state
 * notification into a has-ad flag. Moves between the two lists happen while holding the
 * disabledWrappers monitor.
 */
package net.pubnative.hybidx.preload

import android.app.Activity
import android.util.Log
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Collections
import java.util.concurrent.TimeUnit
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.HyBidXWrapper
import net.pubnative.hybidx.store.IResetValuesStrategy
import org.reactivestreams.Publisher

/**
 * getShownRtas supplies uniqueValue entries that lower a wrapper's ranking, and onAdRequest is
 * called after each load attempt that does not error, with a copy of the opportunity and whether
 * it loaded.
 */
public class PreloadDelegate(public val getShownRtas: () -> Set<String>, public var valuesResetStrategy: IResetValuesStrategy, public val onAdRequest: (AdOpportunity, Boolean) -> Unit, public var errorLogger: (Throwable) -> Unit = {}) : IPreloadDelegate {
    private val TAG: String = "PreloadDelegate"

    private val PRELOADING_INTERVAL_MS: Long = 10000

    internal val MAX_MS_TO_PRELOAD: Long = 10000

    private var preloadedList: ArrayList<HyBidXWrapper> = arrayListOf()

    // Idle wrappers waiting to be loaded; this list also serves as the lock for every move between
    // it and preloadedList.
    private val disabledWrappers: MutableList<HyBidXWrapper> = Collections.synchronizedList(ArrayList())

    // Created with a default item so a new subscriber gets a value at once and computes hasAd
    // straight away.
    private val preloadProcessor: BehaviorProcessor<Any> = BehaviorProcessor.createDefault(Any())

    private val preloadSubs: CompositeDisposable = CompositeDisposable()

    private var preloadCount: Int = 0

    private var isLoadingInProgress: Boolean = false

    private final val loadingLock: kotlin.Any = Any()

    // Falls back to "not preloaded" when loading takes longer than the given time
    override var failPreloadingOnLongDelayTransformer: (Single<Boolean>, Long) -> SingleSource<Boolean> = { upstream: Single<Boolean>, timeMillis: Long ->
        upstream.timeout(timeMillis, TimeUnit.MILLISECONDS, Single.just(false)).observeOn(AndroidSchedulers.mainThread())
    }

    // Disables and drops every wrapper in both lists before adopting the new ones as idle, so
    // hasAd becomes false and the notification reports that; it does not dispose a running preload
    // loop.
    override fun initWrappers(objects: List<HyBidXWrapper>, preloadCount: Int) {
        isLoadingInProgress = false
        this.preloadCount = preloadCount
        synchronized(disabledWrappers) {
            preloadedList.disableAndClear()
            disabledWrappers.disableAndClear()
            disabledWrappers.addAll(objects)
        }
        notifyPreloadStateChanged()
        valuesResetStrategy.resetDailyValues("shown")
        valuesResetStrategy.resetDailyValues("clicked")

    }

    private fun MutableList<HyBidXWrapper>.disableAndClear() {
        this.forEach { wrapper ->
            wrapper.disable()
        }
        clear()
    }

    // Clearing first disposes any earlier loop so only one runs. Each round asks for preloadCount
    // minus the current preloaded size, e.g. a count of 3 with 1 preloaded asks for 2; the
    // subscribe consumer runs after every finished round.
    override fun preload(activity: Activity) {
        preloadSubs.clear()
        setLoadingInProgress(true)
        val preloadSub = Single
                .just(Any())
                .observeOn(Schedulers.io())
                .flatMap {
                    return@flatMap this.createPreloadSingle(activity, preloadCount - preloadedList.size)
                }
                .repeatWhen { observable ->
                    return@repeatWhen repeatPreloadingFlowable(observable)
                }
                .subscribe {
                    setLoadingInProgress(false)
                }
        preloadSubs.add(preloadSub)
    }

    // Ends the preload loop, which holds the activity it was started with.
    override fun stopPreload() {
        preloadSubs.clear()
    }

    // Decides after each round: end the loop when the cap is met or no idle wrappers remain, go
    // again at once if some idle wrapper is ready, otherwise wait PRELOADING_INTERVAL_MS.
    private fun repeatPreloadingFlowable(observable: Flowable<Any>) = observable.flatMap {
        when {
            preloadCapReached() || !thereAreProvidersToPreload() -> stopFlowable()
            isAnyProviderReadyToPreload() -> repeatFlowable()
            else -> repeatFlowableWithDelay()
        }
    }

    private fun setLoadingInProgress(inProgress: Boolean) {
        synchronized(loadingLock) {
            isLoadingInProgress = inProgress
        }
    }

    private fun stopFlowable(): Publisher<Any> {
        return Flowable.empty()
    }

    private fun repeatFlowableWithDelay(): Flowable<Any> {
        return Flowable.just(Any()).delay(PRELOADING_INTERVAL_MS, TimeUnit.MILLISECONDS)
    }

    private fun repeatFlowable(): Flowable<Any> {
        return Flowable.just(Any())
    }

    private fun thereAreProvidersToPreload(): Boolean {
        return disabledWrappers.isNotEmpty()
    }

    private fun preloadCapReached(): Boolean {
        return preloadedList.size >= preloadCount
    }

    private fun isAnyProviderReadyToPreload(): Boolean {
        return if (disabledWrappers.isEmpty()) false
        else disabledWrappers.any { it.isReadyToLoad() }
    }

    // A count of zero or less loads nothing and just emits the preloaded size. Otherwise the
    // per-wrapper loads run merged and the successes are counted, e.g. results true, false, true
    // give 2.
    private fun createPreloadSingle(activity: Activity, preloadCount: Int): Single<Int> {
        return if (preloadCount <= 0) {
            Single.just(preloadedList.size)
        } else {
            getWrappersToPreload(preloadCount)
                    .map { wrapper ->
                        createPreloadSingleForWrapper(wrapper, activity)
                    }.let { list ->
                        Single.merge(list).reduce(0) { preloadedCount: Int, preloaded: Boolean ->
                            preloadedCount.plus(if (preloaded) 1 else 0)
                        }
                    }
        }
    }

    // Loads on the main thread, and the transformer turns a load slower than MAX_MS_TO_PRELOAD
    // into false. An error disables the wrapper and resumes with false so it does not end the
    // merged round; onAdRequest is not called in that case.
    private fun createPreloadSingleForWrapper(wrapper: HyBidXWrapper, activity: Activity): Single<Boolean> {
        Log.i(TAG, "createPreloadSingleForWrapper() ${wrapper::class.java} ${wrapper.adOpportunity}")
        return Single.just(Any()).observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    wrapper.enable(activity)
                    wrapper
                            .loadAd(activity)
                            .compose { failPreloadingOnLongDelayTransformer(it, MAX_MS_TO_PRELOAD) }
                }.doOnSuccess { preloaded ->
                    onAdRequest.invoke(wrapper.adOpportunity.copy(), preloaded)
                    // Success moves the wrapper from idle to preloaded under the lock, so wrappers
                    // never lists it twice.
                    if (preloaded) {
                        synchronized(disabledWrappers) {
                            preloadedList.add(wrapper)
                            disabledWrappers.remove(wrapper)
                        }
                    } else {
                        wrapper.disable()
                    }
                    notifyPreloadStateChanged()
                }.doOnError {
                    Log.e(TAG, "createPreloadSingleForWrapper() ERROR ${wrapper::class.java} ${wrapper.adOpportunity} ${it.message} ${it.printStackTrace()}")
                    wrapper.disable()
                }.onErrorResumeNext { Single.just(false) }
    }

    // First takes ready, maximized wrappers whose uniqueValue is not in getShownRtas, highest rcpm
    // first, then fills the rest from the other ready ones by rcpm. E.g. a count of 2 with one
    // wrapper in the first group takes it plus the best-paying remaining ready wrapper.
    private fun getWrappersToPreload(preloadCount: Int): List<HyBidXWrapper> {
        val wrappersToPreload = ArrayList<HyBidXWrapper>()
        synchronized(disabledWrappers) {
            val sortedByMaxAttempts = disabledWrappers
                    // picks those who have a chance to show, that still have to show
                    .filter {
                        it.isReadyToLoad()
                                && it.adOpportunity.isMaximized
                                && !getShownRtas().contains(it.uniqueValue)
                    }
                    .sortedByDescending { it.adOpportunity.rcpm }
            val sortedByRpm = disabledWrappers
                    // picks the rest
                    .filter { it !in sortedByMaxAttempts }
                    // leaves those who can be reloaded
                    .filter { it.isReadyToLoad() }
                    .sortedByDescending { it.adOpportunity.rcpm }
            wrappersToPreload.addAll(sortedByMaxAttempts.take(preloadCount))
            wrappersToPreload.addAll(sortedByRpm.take(preloadCount - wrappersToPreload.size))
        }
        return wrappersToPreload
    }

    // Returns the live list, so callers see and can change internal state.
    override val preloadedWrappers: MutableList<HyBidXWrapper> get() {
        return preloadedList
    }

    override val wrappers: List<HyBidXWrapper> get() {
        // The union drops duplicates and puts preloaded wrappers ahead of idle ones.
        return (preloadedList.union(disabledWrappers)).toList()
    }

    // With distinct set, repeated notifications that leave hasAd unchanged are not emitted again.
    override fun observePreloaded(distinct: Boolean): Flowable<Boolean> {
        return preloadProcessor
                .map { hasAd() }
                .let {
                    if (distinct) it.distinctUntilChanged() else it
                }
    }

    override fun hasAd(): Boolean {
        return preloadedList.isNotEmpty()
    }

    override fun notifyPreloadStateChanged() {
        preloadProcessor.onNext(Any())
    }

    // The shown wrapper becomes a candidate for the next round; no state notification is sent
    // here.
    override fun wrapperShown(wrapper: HyBidXWrapper) {
        synchronized(disabledWrappers) {
            preloadedList.remove(wrapper)
            disabledWrappers.add(wrapper)
        }
    }
}
