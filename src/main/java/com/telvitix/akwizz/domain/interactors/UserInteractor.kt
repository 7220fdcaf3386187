/*
 * Wraps a Property holding the current user. It offers both a stream of updates and a direct read
 * of the current value.
 */
package com.telvitix.akwizz.domain.interactors

import com.telvitix.akwizz.data.model.User
import com.telvitix.akwizz.util.bindings.Property

import io.reactivex.rxjava3.core.Observable

class UserInteractor : IUserInteractor {
    private var user: Property<User> = Property.create()

    override fun setUser(newUser: User) {
        user.set(newUser)
    }

    override fun observeUser(): Observable<User> {
        return user.observe()
    }

    override fun getUser(): User? {
        return user.get()
    }
}
