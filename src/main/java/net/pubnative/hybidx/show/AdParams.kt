/*
 * Collects typed key-value parameters, set by chained withParam calls or by a receiver lambda
 * given to the secondary constructor.
 */
package net.pubnative.hybidx.show

class AdParams() {

    private val params: MutableMap<String, Any> = HashMap()

    constructor(init: AdParams.() -> Unit) : this(){
        init()
    }

    fun getParams(): Map<String, Any> {
        // toMap returns a copy, so later withParam calls do not change it.
        return params.toMap()
    }

    fun withParam(key: String, value: String): AdParams {
        return withAnyParam(key, value)
    }

    fun withParam(key: String, value: Int): AdParams {
        return withAnyParam(key, value)
    }

    fun withParam(key: String, value: Long): AdParams {
        return withAnyParam(key, value)
    }

    fun withParam(key: String, value: Double): AdParams {
        return withAnyParam(key, value)
    }

    private fun withAnyParam(key: String, value: Any): AdParams {
        // A repeated key replaces the earlier value.
        params[key] = value
        return this
    }

}
