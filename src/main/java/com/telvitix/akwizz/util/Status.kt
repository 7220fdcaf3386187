/*
 * Lists the four states a Resource can report.
 */
package com.telvitix.akwizz.util

enum class Status{
    SUCCESS,
    ERROR,
    LOADING,
    HANDLED
}
