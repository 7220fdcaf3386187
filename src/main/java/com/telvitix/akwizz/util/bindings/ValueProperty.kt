/*
 * Holds one value and pushes its updates into a BehaviorSubject, so a new observer at once
 * receives the latest emitted value.
 */
package com.telvitix.akwizz.util.bindings

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class ValueProperty<T: Any> : Property<T> {
    private val subject = BehaviorSubject.create<T>()
    private var value: T? = null

    constructor()

    /**
     * Stores the value without emitting it, so observe() stays silent until set, notifyChanged or
     * applyFunction runs.
     */
    constructor(value: T) {
        this.value = value
    }

    override fun get(): T? {
        return value
    }

    override fun observe(): Observable<T> {
        return subject
    }

    override fun set(value: T) {
        this.value = value
        notifyChanged()
    }

    override fun notifyChanged() {
        subject.onNext(value!!)
    }

    /**
     * A null result from the block leaves the value unchanged and emits nothing.
     */
    fun applyFunction(block: (value: T?) -> T?) {
        val result = block(value)
        if(result != null) {
            this.value = result
            subject.onNext(this.value!!)
        }
    }
}
