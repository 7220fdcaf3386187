/*
 * Declares fetching the missing opt-ins and posting the user's answers as an OptinsBody, with a
 * Boolean result.
 */
package com.telvitix.akwizz.domain

import com.telvitix.akwizz.data.model.Optin
import com.telvitix.akwizz.data.model.OptinsBody

import io.reactivex.rxjava3.core.Single

interface ITosUseCase {
    fun getMissingOptins(): Single<List<Optin>>

    fun postMissingOptins(body: OptinsBody): Single<Boolean>
}
