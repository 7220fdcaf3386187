/*
 * Keeps the latest notifications resource in a BehaviorSubject. Each new observer first receives
 * the most recent resource set, then every later one.
 */
package com.telvitix.akwizz.domain.interactors

import com.telvitix.akwizz.data.model.Notification
import com.telvitix.akwizz.util.Resource

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject

class NotificationsInteractor : INotificationsInteractor {
    /**
     * The subject starts empty, so observers see nothing until setNotifications is first called.
     */
    private val notifications: Subject<Resource<List<Notification>>> = BehaviorSubject.create()

    override fun setNotifications(resource: Resource<List<Notification>>) {
        notifications.onNext(resource)
    }

    override fun observeNotifications(): Observable<Resource<List<Notification>>> {
        return notifications
    }
}
