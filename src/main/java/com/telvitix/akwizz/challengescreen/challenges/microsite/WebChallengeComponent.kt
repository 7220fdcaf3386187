/*
 * Holds a web challenge's settings, which importFrom parses from JSON. importFrom must run before
 * url, browser or rewardMechanism are read, because they are lateinit.
 */
package com.telvitix.akwizz.challengescreen.challenges.microsite

import com.telvitix.akwizz.util.JsonUtil
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject

internal class WebChallengeComponent : Serializable {

    enum class OpeningBehaviour { DIRECT, JUMPPAGE }
    enum class RewardMechanism {ALWAYS, ONCLICK, CALLBACK, ONGOAL, NEVER}
    enum class Browser {INTERN, CUSTOM, SYSTEM}

    var goalUrl: String? = null
    lateinit var url: String
    var removeGoalUrl:String? = null
    var abortGoalUrl:String? = null
    var androidIntent: String? = null
    var androidPlayPackage: String? = null

    var useJumpPage: Boolean = false
    lateinit var browser: Browser
    lateinit var rewardMechanism: RewardMechanism

    @Throws(JSONException::class)
    fun importFrom(o: JSONObject): Boolean {
        goalUrl = JsonUtil.optFilledString(o, "goalUrl")
        removeGoalUrl = JsonUtil.optFilledString(o, "removeGoalUrl")
        abortGoalUrl = JsonUtil.optFilledString(o, "abortGoalUrl")
        androidIntent = JsonUtil.optFilledString(o, "androidIntent", null)
        androidPlayPackage = JsonUtil.optFilledString(o, "androidPlayPackage", null)

        // Missing keys fall back to defaults: no jump page, an empty url, the INTERN browser and
        // ALWAYS completion.
        useJumpPage = o.optBoolean("showJumpPage", false)
        url = o.optString("url", "")
        val browserString = o.optString("browserType", "INTERN")
        // valueOf is case-sensitive, so it throws IllegalArgumentException if browserType names no
        // Browser constant, for example a lowercase "intern".
        browser = Browser.valueOf(browserString)

        val toString = o.optString("completionType", "ALWAYS")
        rewardMechanism = RewardMechanism.valueOf(toString)
        // Always returns true, so parse problems show up only as exceptions.
        return true
    }
}
