package com.telvitix.akwizz.data.api

interface IRestApi {
    /**
     * Method to set the internal unique device id for internal tracking needs.
     */
    fun setUdid(udidFromBe: String)

    /**
     * Method to get the internal unique device id for internal tracking needs
     */
    val udid: String?

    /**
     * @return User Agent built for APK staff
     */
    val userAgent: String

    /**
     * Method to differentiate if SDK already initialized
     */
    fun isInitiated(): Boolean

    /**
     * getUdid is nullable, so callers must handle an absent id.
     */
    fun clearUdid()
}
