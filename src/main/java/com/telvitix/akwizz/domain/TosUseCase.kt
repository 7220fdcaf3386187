/*
 * Fetches the opt-ins the user has not yet accepted and posts them back through the user API.
 */
package com.telvitix.akwizz.domain

import com.telvitix.akwizz.data.api.UserApi
import com.telvitix.akwizz.data.model.Optin
import com.telvitix.akwizz.data.model.OptinsBody
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class TosUseCase @Inject constructor(val api: UserApi) : ITosUseCase {

    override fun getMissingOptins(): Single<List<Optin>> =
            mutableListOf<Optin>().run {
                // A response with a null optins list fails the Single with a NullPointerException.
                api.getMissingOptins()
                    .map { it.optins!! }
            }

    override fun postMissingOptins(body: OptinsBody): Single<Boolean> =
            api.postMissingOptins(body).map { it.isSuccessful }
}
