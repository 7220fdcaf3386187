/*
 * Parses a JSON account payload into mutable fields that start empty, false or zero. populateFrom
 * overwrites them from matching snake_case keys, and reads the nested address object only when it
 * is present.
 */
package com.telvitix.akwizz.onboarding.service

import org.json.JSONObject

class AccountResponse {
    var sub: String = ""
    var email: String = ""
    var emailVerified: Boolean = false
    var gender: String = ""
    var birthdate: String = ""
    var firstName: String = ""
    var lastName: String = ""
    var ageGroup: String = ""
    var preferredLanguage: String = ""
    var createdAt: Long = 0
    var streetAddress: String = ""
    var city: String = ""
    var postalCode: String = ""

    fun populateFrom(data: String) {
        // JSONObject throws on malformed text, and getString throws when "sub" is absent. In
        // either case no field has been assigned yet.
        val jsonObject = JSONObject(data)
        with(jsonObject) {
            sub = getString("sub")
            email = optString("email", "")
            emailVerified = optBoolean("email_verified", false)
            gender = optString("gender", "")
            birthdate = optString("birthdate", "")
            firstName = optString("first_name", "")
            lastName = optString("last_name", "")
            ageGroup = optString("age_group", "")
            preferredLanguage = optString("preferred_language", "")
            createdAt = optLong("created_at", 0)

            // Without an "address" key, the three address fields keep the values they held before
            // this call.
            if (has("address")) {
                with(getJSONObject("address")) {
                    streetAddress = optString("street_address", "")
                    city = optString("city", "")
                    postalCode = optString("postal_code", "")
                }
            }
        }
    }
}
