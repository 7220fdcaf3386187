package net.pubnative.hybidx.wrappers.vastima

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import de.zalvatra.ads.R

/**
 * A custom Player Activity to show the video ads drawn by IMA SDK.
 * The Activity uses an AdsManager to show the ad by the ref key of which is passed as an Extra.
 */

class ActivityImaPlayer : AppCompatActivity() {

    private var playerContainer: ViewGroup? = null

    private var imaContent: ImaContent? = null

    private val eventListener = AdEvent.AdEventListener { adEvent ->
        when (adEvent.type) {
            AdEvent.AdEventType.TAPPED -> {
                Toast.makeText(this@ActivityImaPlayer, getString(R.string.toast_ima_tapped), Toast.LENGTH_SHORT).show()
            }
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                finish()
            }
            else -> {
                // Nothing to do
            }
        }
    }

    /**
     * Any ad error closes the player.
     */
    private val errorListener = AdErrorEvent.AdErrorListener { finish() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val placement = intent.getStringExtra(EXTRA_AD_PLACEMENT)
        if (placement.isNullOrBlank()) {
            throw IllegalArgumentException("placement is not set")
        }

        Log.e("imatest", "adcontent size is ${VastWrapper.getAdContent().size}, placement is $placement")

        // An unknown placement closes quietly, with no transition animation, while a blank one
        // throws.
        if (!VastWrapper.getAdContent().containsKey(placement)) {
            super.finish()
            overridePendingTransition(0, 0)
            return
        }

        imaContent = VastWrapper.getAdContent()[placement]

        if (imaContent == null) {
            throw IllegalArgumentException("ima content is null")
        }

        // Detach the ad container from any previous parent before showing it here
        (imaContent?.uiContainer?.parent as ViewGroup?)?.removeAllViews()
        setContentView(imaContent?.uiContainer)
        playerContainer = imaContent?.uiContainer?.parent as ViewGroup?
        imaContent?.adsManager?.addAdEventListener(eventListener)
        imaContent?.adsManager?.addAdErrorListener(errorListener)
        // Listeners are added before start() so events from the start of playback reach them.
        imaContent?.adsManager?.start()

    }

    /**
     * The ad is resumed and paused with the activity, so it does not play while the activity is in
     * the background.
     */
    override fun onResume() {
        imaContent?.adsManager?.resume()
        super.onResume()
    }

    override fun onPause() {
        imaContent?.adsManager?.pause()
        super.onPause()
    }

    /**
     * Listeners are removed here because the AdsManager stays held in VastWrapper.getAdContent() and
     * would otherwise keep calling this activity.
     */
    override fun finish() {
        playerContainer?.removeView(imaContent?.uiContainer)
        imaContent?.adsManager?.removeAdErrorListener(errorListener)
        imaContent?.adsManager?.removeAdEventListener(eventListener)
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * This repeats the cleanup in finish() because the system can destroy the activity without
     * finish() being called.
     */
    override fun onDestroy() {
        super.onDestroy()
        playerContainer?.removeView(imaContent?.uiContainer)
        imaContent?.adsManager?.removeAdErrorListener(errorListener)
        imaContent?.adsManager?.removeAdEventListener(eventListener)
    }

    // Back navigation is ignored while the ad is playing
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {

    }

    companion object {
        private const val EXTRA_AD_PLACEMENT: String = "EXTRA_AD_PLACEMENT"
        fun showAd(placement: String, appContext: Context) {
            val intent = Intent(appContext, ActivityImaPlayer::class.java)
            // NEW_TASK is required because the activity is started from a non-Activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra(EXTRA_AD_PLACEMENT, placement)
            appContext.startActivity(intent)
        }
    }

}
