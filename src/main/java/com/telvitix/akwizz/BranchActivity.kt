/*
 * Routes an app launch through deep-link handling, then shows onboarding or home. A direct link
 * whose host is campaign is parsed locally. Any other intent starts a Branch session, guarded by a
 * three-second timeout that routes without a campaign if Branch never calls back. Campaign IDs and
 * referral hashes that are found are queued as pending tracker events. The activity then finishes
 * itself without a transition animation.
 */
package com.telvitix.akwizz

import android.content.Intent
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telvitix.akwizz.data.storage.Storage
import com.telvitix.akwizz.domain.TrackerUseCase
import com.telvitix.akwizz.homescreen.HomeActivity
import com.telvitix.akwizz.onboarding.OnboardingActivity
import com.telvitix.akwizz.util.BaseActivity
import io.branch.referral.Branch
import org.json.JSONObject
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class BranchActivity : BaseActivity() {

    private val TAG = "BranchActivity"

    override fun onStart() {
        super.onStart()
        Log.d("onboardingtest", "branch activity starts")
        // A link such as …campaign?id=42 skips Branch and yields campaignId 42.
        if (intent.data?.host == "campaign") {
            val campaignIdStr = intent.data?.getQueryParameter("id") ?: run {
                startHomeActivityOrOnboarding()
                return
            }
            // A non-numeric id such as abc makes toLong throw, so the error is reported and
            // routing goes on without a campaign.
            val campaignId = try {
                campaignIdStr.toLong()
            } catch (e: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(e)
                startHomeActivityOrOnboarding()
                return
            }

            val payload = JSONObject().apply {
                put("X_PLAYOUT_CAMPAIGN_ID", campaignId)
            }
            // The event is queued, not sent, under the same event name the Branch path uses.
            TrackerUseCase.addPendingTrackerBody("branch.io", "deepLinkReceived", payload)
            startHomeActivityOrOnboarding(campaignId)
        } else {
            initBranchSession()
        }
    }

    private fun startHomeActivityOrOnboarding(campaignId: Long? = null) {
        // As task root there is no screen beneath this one, so onboarding is started; otherwise
        // home is opened over the existing task.
        if (isTaskRoot) {
            startOnboarding(campaignId)
        } else {
            HomeActivity.startHomeActivity(this, campaignId)
        }
        finish()
        overridePendingTransition(0, 0)
    }

    /**
     * This fallback runs on its own thread after three seconds, logs a non-fatal error and routes
     * without a campaign. The callback cancels it through the returned future.
     */
    private fun scheduleBranchTimeout(): ScheduledFuture<*> {
        Log.d("onboardingtest", "scheduled branch cancel")
        val inA = this
        return Executors.newSingleThreadScheduledExecutor().schedule(
            {
                FirebaseCrashlytics.getInstance()
                    .recordException(Throwable("Branch.getInstance().initSession() has not responded. Please check for related Branch errors!"))
                if (inA.isTaskRoot) {
                    inA.startOnboarding()
                } else {
                    HomeActivity.startHomeActivity(inA)
                }

                inA.finish()
                inA.overridePendingTransition(0, 0)
            },
            3,
            TimeUnit.SECONDS
        )
    }

    private fun initBranchSession() {
        // Scheduled before init so that a session that never answers still leads somewhere; the
        // callback's cancel prevents a second navigation.
        val scheduledBranchCancel: ScheduledFuture<*> = scheduleBranchTimeout()

        val inA = this
        // Branch init
        Branch.sessionBuilder(this).withCallback { referringParams, error ->
            scheduledBranchCancel.cancel(true)
            var foundDeeplink = false
            var campaignId: Long? = null
            if (error == null) {
                Log.e("BRANCH SDK", referringParams.toString())
            } else {
                Log.e("BRANCH SDK", error.message)
            }

            // Each key that is found queues the whole params object as a tracker event.
            referringParams?.also {
                if (it.has("X_PLAYOUT_CAMPAIGN_ID")) {
                    foundDeeplink = true
                    campaignId = it.getLong("X_PLAYOUT_CAMPAIGN_ID")
                    TrackerUseCase.addPendingTrackerBody("branch.io", "deepLinkReceived", it)
                }

                if (it.has("ReferredByUserIdHash")) {
                    Storage.prefs.pendingInvitationUserHashId = it.getString("ReferredByUserIdHash")
                    TrackerUseCase.addPendingTrackerBody("branch.io", "deepLinkReceived", it)
                }
            }

            // return to activity
            if (inA.isTaskRoot) {
                // If this is not the task root and no campaign was found, nothing is started, so
                // finishing reveals the screen underneath.
                inA.startOnboarding(campaignId)
            } else if (foundDeeplink) {
                HomeActivity.startHomeActivity(inA, campaignId, "")
            }
            inA.finish()
            inA.overridePendingTransition(0, 0)
        }.withData(intent.data).init()
    }

    private fun startOnboarding(campaignId: Long? = null){
        OnboardingActivity.startOnboarding(this, campaignId, true)
    }

    /**
     * Replacing the intent lets withData see the new URI before the Branch session restarts.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        initBranchSession()
    }
}
