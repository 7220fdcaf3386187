/*
 * Turns one JSON configuration object into a description of an ad placement: its name, provider,
 * prices, on/off state and targeting limits. fromJson reads one key at a time, each inside its own
 * try block. A missing or wrongly typed required key, or an unknown provider, is rethrown as an
 * IllegalArgumentException that names the key. Absent optional keys get defaults: -1, an empty
 * string, an empty list or false. The parsed values are then passed by position to the
 * constructor.
 */
package net.pubnative.hybidx.config

import org.json.JSONObject

/**
 * eCPM and rCPM are var, so callers can change the prices after parsing while the other properties
 * stay fixed.
 */
data class HyBidXObjectDto(
    val name: String,
    val placement: String,
    var eCPM: Float,
    var rCPM: Float,
    val provider: String,
    val enabled: Boolean,
    val passbackWaitingTime: Int,
    val countryWhiteList: List<String>,
    val isMaximized: Boolean,
    val osBlacklist: List<Int>,
    val impressionsCap: Int,
    val playerUrl: String,
    val audience: String,
) {
    companion object {
        /**
         * The required keys are name, placement, provider, enabled, eCPM, rCPM and
         * passback_waiting_time. JSONObject's indexed get throws when any of them is absent, and
         * each catch rewraps that error with the key's name.
         */
        fun fromJson(input: JSONObject): HyBidXObjectDto {
            val name: String = try {
                input["name"] as String
            } catch (e: Exception) {
                throw IllegalArgumentException("Cant parse 'name' property from firebase rta: ${e.message ?: e.localizedMessage}")
            }
            val placement: String = try {
                input["placement"] as String
            } catch (e: Exception) {
                throw IllegalArgumentException("Cant parse 'placement' property from firebase rta: ${e.message ?: e.localizedMessage}")
            }
            val provider: String = try {
                input["provider"] as String
            } catch (e: Exception) {
                throw IllegalArgumentException("Cant parse 'provider' property from firebase rta: ${e.message ?: e.localizedMessage}")
            }

            // Check if provider is correct
            val providersList = Provider.values().map { it.stringVal }
            // The match against Provider.stringVal is exact and case-sensitive, so "AdMob" is
            // rejected while "admob" passes.
            if (!providersList.contains(provider)) {
                throw IllegalArgumentException("Provider '$provider' is not supported")
            }

            // Only string values are screened here: "TRUE" or "false" pass and "yes" throws. A
            // missing key skips this check and fails at the read below.
            if (input.opt("enabled") is String) {
                if (input["enabled"].toString().lowercase() != "false" &&
                    input["enabled"].toString().lowercase() != "true") {
                    throw IllegalArgumentException("Cant parse 'enabled' property")
                }
            }

            val isEnabled: Boolean = try {
                // String.toBoolean ignores case, so once the check above has passed, "True" yields
                // true.
                if (input["enabled"] is Boolean) {
                    input["enabled"] as Boolean
                } else {
                    (input["enabled"] as String).toBoolean()
                }
            } catch (e: Exception) {
                throw IllegalArgumentException("Cant parse 'enabled' property from firebase rta: ${e.message ?: e.localizedMessage}")
            }

            val eCPM: Float = try {
                // JSON numbers with a fraction arrive as Double and whole numbers as Int. Any
                // other type, such as a quoted price, fails the Int cast and is rethrown.
                if (input["eCPM"] is Double) {
                    (input["eCPM"] as Double).toFloat()
                } else {
                    (input["eCPM"] as Int).toFloat()
                }
            } catch (e: Exception) {
                throw IllegalArgumentException("Cant parse 'eCPM' property from firebase rta: ${e.message ?: e.localizedMessage}")
            }
            // rCPM follows the same Double-or-Int rule as eCPM.
            val rCPM = try {
                if (input["rCPM"] is Double) {
                    (input["rCPM"] as Double).toFloat()
                } else {
                    (input["rCPM"] as Int).toFloat()
                }
            } catch (e: Exception) {
                throw IllegalArgumentException("Cant parse 'rCPM' property from firebase rta: ${e.message ?: e.localizedMessage}")
            }

            val impressionsCap = try {
                // -1 stands for an absent daily_user_cap. A value that is present must be an Int.
                if (input.has("daily_user_cap")) input["daily_user_cap"] as Int else -1
            } catch (e: Exception) {
                throw IllegalArgumentException("Cant parse 'daily_user_cap' property: ${e.message ?: e.localizedMessage}")
            }

            // player_url, and audience below, fall back to an empty string when the key is absent.
            val playerUrl = try {
                if (input.has("player_url")) input["player_url"] as String else ""
            } catch (e: Exception) {
                throw IllegalArgumentException("Cant parse 'player_url' property: ${e.message ?: e.localizedMessage}")
            }

            val passbackWaitingTime = try {
                // A fractional waiting time is truncated toward zero, so 2.9 becomes 2.
                if (input["passback_waiting_time"] is Double) {
                    (input["passback_waiting_time"] as Double).toInt()
                } else {
                    input["passback_waiting_time"] as Int
                }
            } catch (e: Exception) {
                throw IllegalArgumentException("Cant parse 'passback_waiting_time' property: ${e.message ?: e.localizedMessage}")
            }

            val osBlacklist = try {
                if (!input.has("os_blacklist")) {
                    emptyList()
                } else {
                    val list = input["os_blacklist"]
                    // An empty string yields an empty list instead of failing on toInt.
                    if (list != null && list.toString().isNotEmpty()) {
                        // This parses the value's string form, so "10, 11" gives [10, 11] and the
                        // bare number 10 gives [10]. Any piece that is not an integer throws.
                        list.toString().split(",").map { it.trim().toInt() }
                    } else {
                        emptyList()
                    }
                }
            } catch (e: Exception) {
                throw IllegalArgumentException("Cant parse 'os_blacklist' property: ${e.message ?: e.localizedMessage}")
            }

            val isMaximized = try {
                // Unlike enabled, a string here is not screened: any text other than a
                // case-insensitive "true" gives false.
                if (input.has("uu_maximizer")) {
                    if (input["uu_maximizer"] is Boolean) {
                        input["uu_maximizer"] as Boolean
                    } else {
                        (input["uu_maximizer"] as String).toBoolean()
                    }
                } else {
                    false
                }
            } catch (e: Exception) {
                throw IllegalArgumentException("Cant parse 'uu_maximizer' property: ${e.message ?: e.localizedMessage}")
            }

            val countryWhiteList = try {
                // Entries are split on commas and trimmed, so "DE, US" becomes ["DE", "US"].
                if (input.has("country_whitelist")) {
                    (input["country_whitelist"] as String?)?.split(",")?.map { it.trim() } ?: emptyList()
                } else {
                    emptyList()
                }
            } catch (e: Exception) {
                throw IllegalArgumentException("Cant parse 'country_whitelist' property: ${e.message ?: e.localizedMessage}")
            }

            val audience = try {
                if (input.has("audience")) {
                    input["audience"] as String
                } else ""
            } catch (e: Exception) {
                throw IllegalArgumentException("Cant parse 'audience' property: ${e.message ?: e.localizedMessage}")
            }

            // The arguments are passed by position in the constructor's order, so reordering the
            // constructor's properties means reordering this call.
            return HyBidXObjectDto(
                name,
                placement,
                eCPM,
                rCPM,
                provider,
                isEnabled,
                passbackWaitingTime,
                countryWhiteList,
                isMaximized,
                osBlacklist,
                impressionsCap,
                playerUrl,
                audience
            )
        }
    }
}
