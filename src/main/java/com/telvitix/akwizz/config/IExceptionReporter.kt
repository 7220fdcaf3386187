/*
 * Declares a single hook that receives a Throwable for reporting.
 */
package com.telvitix.akwizz.config

interface IExceptionReporter {
    fun reportException(t: Throwable)
}
