/*
 * Stages a show Flowable emits: AD_OPEN first, then RESULT.
 */
package net.pubnative.hybidx.show

enum class ShowEventType {
    AD_OPEN,
    RESULT
}
