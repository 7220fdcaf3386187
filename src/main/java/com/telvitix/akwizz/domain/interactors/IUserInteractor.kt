/*
 * Defines how the current user is set, observed for changes, or read directly.
 */
package com.telvitix.akwizz.domain.interactors

import com.telvitix.akwizz.data.model.User

import io.reactivex.rxjava3.core.Observable

interface IUserInteractor {
    fun setUser(testUser: User)
    fun observeUser(): Observable<User>
    fun getUser(): User?
}
