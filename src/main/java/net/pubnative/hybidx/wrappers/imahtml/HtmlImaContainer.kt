/*
 * Pairs an ad WebView with the stream that signals leaving the ad.
 */
package net.pubnative.hybidx.wrappers.imahtml

import android.webkit.WebView
import io.reactivex.rxjava3.core.Flowable

class HtmlImaContainer(val webView: WebView, val returnFromAdObserver: Flowable<Boolean>)
