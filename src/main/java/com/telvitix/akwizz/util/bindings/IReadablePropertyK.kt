/*
 * Read-only property contract: a current value, possibly null, plus a change stream.
 */
package com.telvitix.akwizz.util.bindings

import io.reactivex.rxjava3.core.Observable

interface IReadablePropertyK<T : Any> {
    fun get(): T?

    fun observe(): Observable<T>
}
