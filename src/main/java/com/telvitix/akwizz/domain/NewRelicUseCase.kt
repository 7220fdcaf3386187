/*
 * Sends named analytics events through NewRelicApi. A JSONObject of parameters is turned into
 * plain maps and lists, by recursion through nested objects and arrays. The event name is added
 * under eventType. The request runs on the io scheduler with its result and errors ignored, and
 * the returned Disposable only lets the caller cancel it.
 */
package com.telvitix.akwizz.domain

import com.telvitix.akwizz.data.api.NewRelicApi

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import org.json.JSONArray
import org.json.JSONObject

class NewRelicUseCase(val api: NewRelicApi): INewRelicUseCase {

    override fun sendEvent(name: String, params: JSONObject): Disposable {
        val dataMap = params.toMap()
        // Set after conversion, so it overwrites any eventType key already in params.
        dataMap["eventType"] = name

        return api.sendEvent(dataMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( { }, { } )
    }

    private fun JSONObject.toMap(): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        val keys = keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // Only arrays and objects are converted. JSON nulls stay as the JSONObject.NULL
            // sentinel.
            var value: Any = get(key)
            if (value is JSONArray) {
                value = value.toList()
            } else if (value is JSONObject) {
                value = value.toMap()
            }
            map[key] = value
        }
        return map
    }

    /**
     * Works together with toMap, so arrays nested in objects, and objects nested in arrays, come
     * out as lists and maps at any depth.
     */
    private fun JSONArray.toList(): List<Any> {
        val list = ArrayList<Any>()
        for (i in 0 until length()) {
            var value: Any = get(i)
            if (value is JSONArray) {
                value = value.toList()
            } else if (value is JSONObject) {
                value = value.toMap()
            }
            list.add(value)
        }
        return list
    }

}
