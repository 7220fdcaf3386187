/*
 * Writable extension of the readable property contract, adding a setter.
 */
package com.telvitix.akwizz.util.bindings

interface IPropertyK<T : Any> : IReadablePropertyK<T> {
    fun set(value: T)
}
