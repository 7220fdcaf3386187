/*
 * Declares the callbacks a microsite feedback UI uses to report outcomes for a visited microsite
 * or a notification: feedback sent, no feedback given, or participation confirmed or denied.
 */
package com.telvitix.akwizz.challengescreen.challenges.microsite

import com.telvitix.akwizz.data.model.MicrositeFeedback
import com.telvitix.akwizz.data.model.Notification
import com.telvitix.akwizz.data.model.VisitedMicrosite

interface FeedbackListener {
    fun sendFeedback(vm: VisitedMicrosite, complaint: MicrositeFeedback)
    fun sendFeedback(notification: Notification, feedback: MicrositeFeedback)
    fun noFeedback(notification: Notification)
    fun didParticipate(vm: VisitedMicrosite)
    fun didntParticipate(vm: VisitedMicrosite)
    fun noFeedback(vm: VisitedMicrosite)
}
