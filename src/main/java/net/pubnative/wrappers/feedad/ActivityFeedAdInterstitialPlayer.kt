/*
 * Acts as a placeholder activity for an interstitial placement. It looks up the placement's
 * container in FeedadInterstitialWrapper.placements and stays open until that container's
 * return-from-ad stream emits. When the stream emits, the activity finishes with no exit
 * animation. Back presses are ignored, so that emission is the only way this code closes it.
 */
package net.pubnative.wrappers.feedad

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zalnenor.android.InterstitialAdPresenter
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable

class ActivityFeedAdInterstitialPlayer : AppCompatActivity() {
    companion object {
        private const val EXTRA_PLACEMENT = "EXTRA_PLACEMENT"

        fun startActivity(appContext: Context, placement: String) {
            val intent = Intent(appContext, ActivityFeedAdInterstitialPlayer::class.java)
            // NEW_TASK is needed because the caller passes a non-activity context. NO_ANIMATION
            // keeps the launch visually instant.
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra(EXTRA_PLACEMENT, placement)
            appContext.startActivity(intent)
        }
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // A missing extra becomes the text "null" through the template, so the lookup key is never
        // a null string.
        placement = "${intent.getStringExtra(EXTRA_PLACEMENT)}"
        val container = FeedadInterstitialWrapper.placements[placement]

        if (container == null) {
            finish()
            overridePendingTransition(0, 0)
            return
        }

        adDialog = container.dialog
        returnFromAd = container.returnFromAdObserver

        // The wrapper feeds this stream from a PublishProcessor, which does not replay. An
        // emission made before this subscription is lost, and the activity then stays open.
        returnSub = returnFromAd.subscribe {
            finish()
            overridePendingTransition(0, 0)
        }
    }

    private lateinit var adDialog: InterstitialAdPresenter
    private lateinit var placement: String
    private lateinit var returnFromAd: Flowable<Boolean>
    private var returnSub: Disposable? = null

    override fun onDestroy() {
        returnSub?.dispose()
        super.onDestroy()
    }

    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // nop
    }
}
