/*
 * Plays a challenge to its finish under Robolectric against the backend that BackendRule serves,
 * then checks the ActivityCelebration that follows. playAndWatchTheCount registers a lifecycle
 * watcher before the challenge page reports "finished", so each new value of the celebration's
 * smiles count is recorded. The tests read that sequence and the texts on screen. The first test
 * chains two celebrations, and the goal chosen in the first changes what the second shows. The
 * second test has another user like a campaign through direct HTTP calls, then sets the static
 * celebration counter so that the next celebration is the tenth.
 */
package com.telvitix.akwizz.celebration

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.telvitix.akwizz.BackendRule
import com.telvitix.akwizz.R
import com.telvitix.akwizz.data.storage.Storage
import com.telvitix.akwizz.expanded_deck.bridge
import com.telvitix.akwizz.expanded_deck.js
import com.telvitix.akwizz.expanded_deck.openDeck
import com.telvitix.akwizz.expanded_deck.startOnPage
import com.telvitix.akwizz.expanded_deck.tapChallenge
import com.telvitix.akwizz.homescreen.HomeActivity
import com.telvitix.akwizz.homescreen.expanded_deck.ExpandedDeckActivity
import com.telvitix.akwizz.host.Device
import com.telvitix.akwizz.onboard
import com.telvitix.akwizz.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64

/** The celebration after a challenge the backend credited. */
@RunWith(RobolectricTestRunner::class)
class CelebrationTest {
    /**
     * Provides the backend whose url() both the pages and the direct calls below use, and env.app,
     * on which the watcher is registered.
     */
    @get:Rule
    val env = BackendRule(synchronous = false)
    /**
     * Each step acts on device.top, the activity in front, so the order of the calls decides which
     * screen a step reaches.
     */
    private val device = Device()

    /**
     * On the deck in front, plays the microsite challenge [label] (left with back, or [byGoal] by its goal link) up to the page's
     * finish; returns the smiles counts the celebration shows meanwhile, frame by frame.
     */
    private fun playAndWatchTheCount(label: String, byGoal: Boolean): List<Int> {
        device.tapChallenge(label)
        // Kept because the bridge call at the end needs this challenge screen's webview, and by
        // then the microsite or the celebration is in front.
        val screen = device.top!!
        device.startOnPage(env.backend)
        if (byGoal) {
            val microsite = device.top!!.findViewById<WebView>(R.id.web_view)
            val url = shadowOf(microsite).lastLoadedUrl
            // Turns "/landing/<id>?" into "/landing/<id>/goal?" while $1 keeps the id, for example
            // ".../landing/2002?token=t" becomes ".../landing/2002/goal?token=t". It is then
            // handed to the WebViewClient as if the page had followed its goal link.
            shadowOf(microsite).webViewClient.shouldOverrideUrlLoading(microsite, url.replace(Regex("/landing/(\\d+)\\?"), "/landing/$1/goal?"))
        } else {
            // Leaves the microsite without following the goal link.
            device.top!!.onBackPressed()
        }
        device.settle()
        // every text the celebration's count shows, as it is written
        val counts = ArrayList<Int>()
        // Registered before the finish, so onActivityStarted reaches the celebration that the
        // finish opens.
        val watcher = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
            override fun onActivityStarted(activity: Activity) {
                // Reads "+N" out of each text and drops the dots, so "+1.250" gives 1250. A value
                // is added only if it differs from the last one, so repeated frames with the same
                // count add one entry.
                activity.findViewById<TextView>(R.id.smiles_count)?.doAfterTextChanged { text ->
                    Regex("\\+([\\d.]+)").find(text!!)?.groupValues?.get(1)?.replace(".", "")?.toInt()
                        ?.let { if (counts.lastOrNull() != it) counts.add(it) }
                }
            }
        }
        // Registering this after the js call would miss the celebration's onActivityStarted and
        // leave counts empty.
        env.app.registerActivityLifecycleCallbacks(watcher)
        // The challenge page reports its finish, and the celebration follows from that.
        bridge(screen.findViewById(R.id.webview)).js("finished")
        // Settles up to ten times for 500 ms each, at most 5000 ms in all, and skips the rest once
        // the celebration is in front.
        repeat(10) { if (device.top !is ActivityCelebration) device.settle(500) }
        device.settle()
        // Unregistered, so that activities started later in the test add nothing to this list.
        env.app.unregisterActivityLifecycleCallbacks(watcher)
        return counts
    }

    @Test
    fun aCreditedChallengeIsCountedUpAndThenTheUserChoosesAGoal() {
        device.onboard()
        device.openDeck(1001)
        val counts = playAndWatchTheCount("Entdecken", byGoal = false)
        // The credited challenge is worth 50 smiles, so the count ends on 50.
        assertEquals(50, counts.last())
        // At least one value from 1 to 49 and each value above the one before means the count
        // climbed and did not jump. On failure the message shows the whole list.
        assertTrue(counts.toString(), counts.any { it in 1..49 } && counts.zipWithNext().all { (a, b) -> a < b })
        val celebration = device.top as ActivityCelebration
        assertTrue(texts(celebration.window.decorView).containsAll(listOf("Sonnenreisen", "Dein Sommer am Meer", "Jetzt hast du 50 Smiles")))

        // no goal yet: leaving suggests one
        celebration.onBackPressed()
        // Without a goal, back shows the goal suggestions instead of closing the screen.
        device.settle()
        assertTrue(texts(celebration.window.decorView).contains("Wähle dein nächstes Ziel"))
        val rewards = celebration.findViewById<RecyclerView>(R.id.goal_rewards_list)
        // Measured and laid out at a fixed size so that the list creates its item views. Without
        // this, childCount stays 0 and first would throw.
        rewards.measure(0, 0)
        rewards.layout(0, 0, 1080, 600)
        (0 until rewards.childCount).map { rewards.getChildAt(it) }.first { "5 € Gutschein" in texts(it) }.performClick()
        celebration.findViewById<View>(R.id.btn_choose_new_goal).performClick()
        device.settle()
        device.settle()
        // Choosing the goal closes the celebration and brings back the deck.
        assertTrue(device.top is ExpandedDeckActivity)

        // the next celebration shows the way to that goal: 200 of 5000 smiles
        playAndWatchTheCount("Gewinnspiel", byGoal = true)
        val next = device.top as ActivityCelebration
        val shown = texts(next.window.decorView)
        // The second credit brings the total to 200 = 50 + 150. "4%" is 200 of 5000. "+150{" is
        // matched exactly as the view writes it.
        assertTrue(shown.toString(), shown.containsAll(listOf("+150{", "5 € Gutschein 5000", "4%")))
        // with a goal there is nothing to suggest: leaving closes the screen, and the deck of the completed campaign with it
        next.onBackPressed()
        device.settle()
        assertTrue(device.top is HomeActivity)
        // The sum of both credits, 50 and 150, as cached for the user.
        assertEquals(200L, Storage.getCachedUser()!!.currentPoints)
    }

    /** Another user of the backend liked the campaign [campaignId] after playing its challenge [challengeId]. */
    private fun anotherUserLikes(campaignId: Long, challengeId: Long) {
        // Sends Basic auth for "another-user" with an empty password. A body is written only for
        // POST. The response is read in full and returned as text.
        fun call(method: String, path: String, body: String = ""): String =
            (URL(env.backend.url() + path).openConnection() as HttpURLConnection).run {
                requestMethod = method
                setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("another-user:".toByteArray()))
                setRequestProperty("Content-Type", "application/json")
                if (method == "POST") {
                    doOutput = true
                    outputStream.write(body.toByteArray())
                }
                inputStream.readBytes().decodeToString()
            }
        call("POST", "api/v2/user/register/", """{"udid":"another-user"}""")
        // Must run after the registration. Its JSON answer holds the hashKey that the like is
        // posted to.
        val redirect = call("GET", "api/v5/goto/redirect/?campaignId=$campaignId&challengeId=$challengeId")
        call("POST", "api/trackingtoken/${JsonParser.parseString(redirect).asJsonObject["hashKey"].asString}/params", """{"value":"like"}""")
    }

    /** Every tenth celebration offers, on leaving, a liked campaign worth more than 200 smiles; its button opens that campaign. */
    @Test
    fun theTenthCelebrationOffersALikedCampaign() {
        anotherUserLikes(1002, 2004)
        device.onboard()
        device.openDeck(1001)
        // Sets the private static counter by reflection (the null target means static) to 9, so
        // this celebration is the tenth.
        ActivityCelebration::class.java.getDeclaredField("counterCelebrationShown").apply { isAccessible = true }.setInt(null, 9)
        playAndWatchTheCount("Entdecken", byGoal = false)
        val celebration = device.top as ActivityCelebration
        // the goal suggestions first, then the offer
        celebration.onBackPressed()
        device.settle()
        // After back, the goal suggestions come first. Closing them brings up the offer of the
        // liked campaign.
        celebration.findViewById<View>(R.id.btn_close).performClick()
        device.settle()
        assertTrue(texts(celebration.window.decorView).contains("Stadtwerke"))
        celebration.findViewById<View>(R.id.btn_open_campaign).performClick()
        device.settle()
        // The offer's button opens the deck of the liked campaign.
        assertTrue("Strom sparen lohnt sich" in texts((device.top as ExpandedDeckActivity).window.decorView))
    }
}
