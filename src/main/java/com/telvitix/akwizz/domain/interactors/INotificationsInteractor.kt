/*
 * Defines a notifications resource that one caller sets and others observe as a stream.
 */
package com.telvitix.akwizz.domain.interactors

import com.telvitix.akwizz.data.model.Notification
import com.telvitix.akwizz.util.Resource

import io.reactivex.rxjava3.core.Observable

interface INotificationsInteractor {
    fun setNotifications(resource: Resource<List<Notification>>)
    fun observeNotifications(): Observable<Resource<List<Notification>>>
}
