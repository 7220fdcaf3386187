/*
 * Hosts a standalone ad view for a placement. startActivity stores the playback listener in a
 * static field and launches the activity. onCreate then finds the placement's container in
 * FeedadStandaloneWrapper.placements, builds the ad view from its factory with that listener, and
 * sets the view as content. The container's return-from-ad stream finishes the activity, and back
 * presses are ignored.
 */
package net.pubnative.wrappers.feedad

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.zalnenor.android.StandaloneAdPlaybackListener
import com.zalnenor.android.StandaloneAdViewFactory
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable

class ActivityFeedAdPlayer : AppCompatActivity() {
    companion object {
        private const val EXTRA_PLACEMENT = "EXTRA_PLACEMENT"
        /**
         * The field is static so onCreate can reach it. startActivity must run first in the
         * process, or reading this field throws.
         */
        private lateinit var playbackListener: StandaloneAdPlaybackListener

        fun startActivity(
            appContext: Context,
            placement: String,
            listener: StandaloneAdPlaybackListener
        ) {
            val intent = Intent(appContext, ActivityFeedAdPlayer::class.java)
            playbackListener = listener
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra(EXTRA_PLACEMENT, placement)
            appContext.startActivity(intent)
        }
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        placement = "${intent.getStringExtra(EXTRA_PLACEMENT)}"
        val container = FeedadStandaloneWrapper.placements[placement]
        if (container == null) {
            finish()
            overridePendingTransition(0, 0)
            return
        }

        // The container's untyped factory must be a StandaloneAdViewFactory, or this cast throws.
        val adViewFactory = container.adViewFactory as StandaloneAdViewFactory<*>
        adView = adViewFactory.createStandaloneAdView(this, playbackListener)
        (adView.parent as ViewGroup?)?.removeAllViews()
        setContentView(adView)

        returnFromAd = container.returnFromAdObserver
        returnSub = returnFromAd.subscribe {
            finish()
            overridePendingTransition(0, 0)
        }
    }

    private lateinit var adView: View
    private lateinit var placement: String
    private lateinit var returnFromAd: Flowable<Boolean>
    private var returnSub: Disposable? = null

    override fun onDestroy() {
        // If onCreate returned early, adView was never assigned and reading it throws. The catch
        // covers that case, so disposal and super.onDestroy still run.
        try {
            (adView.parent as ViewGroup?)?.removeAllViews()
        } catch (e: Exception) {
            // nop
        }
        returnSub?.dispose()
        super.onDestroy()
    }

    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // nop
    }
}
