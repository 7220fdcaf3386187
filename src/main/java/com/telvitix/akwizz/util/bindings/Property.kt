/*
 * Base for writable properties; both static create functions return ValueProperty, and subclasses
 * must implement notifyChanged to re-emit the value.
 */
package com.telvitix.akwizz.util.bindings

abstract class Property<T: Any>: IPropertyK<T> {
    companion object {
        fun <T : Any> create(): ValueProperty<T> {
            return ValueProperty()
        }
        fun <T : Any> create(value: T): ValueProperty<T> {
            return ValueProperty(value)
        }
    }

    abstract fun notifyChanged()
}
