/*
 * Declares sending a named event with JSON parameters, which default to an empty JSONObject.
 */
package com.telvitix.akwizz.domain

import io.reactivex.rxjava3.disposables.Disposable

import org.json.JSONException
import org.json.JSONObject

interface INewRelicUseCase {
    @Throws(JSONException::class)
    fun sendEvent(name: String, params: JSONObject = JSONObject()): Disposable
}
