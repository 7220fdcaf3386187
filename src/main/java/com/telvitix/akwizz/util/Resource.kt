/*
 * Wraps an optional value of type T with a Status and an optional Throwable; the companion
 * factories build each state, error always carrying null data and only success requiring a data
 * argument.
 */
package com.telvitix.akwizz.util

data class Resource<T>(
    val status: Status,
    val data: T?,
    var throwable: Throwable? = null
) {
    companion object {
        fun <T> success(data: T): Resource<T> {
            return Resource(Status.SUCCESS, data)
        }

        fun <T> error(throwable: Throwable): Resource<T> {
            return Resource(Status.ERROR, null, throwable)
        }

        fun <T> loading(data: T? = null): Resource<T> {
            return Resource(Status.LOADING, data)
        }

        fun <T> handled(data: T? = null): Resource<T> {
            return Resource(Status.HANDLED, data)
        }
    }

}
