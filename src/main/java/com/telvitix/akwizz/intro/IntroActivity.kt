/*
 * Runs a three-slide intro in a pager that the user leaves by the skip link or by swiping the
 * screen away, since back does nothing. Both exits set RESULT_OK, mark the intro and start
 * campaign as shown in Storage, and report an intro event whose timing starts in onCreate.
 * showIntro starts the activity for a result under RC_SHOW_INTRO, and a non-null referrer name
 * adds a welcome dialog on top.
 */
package com.telvitix.akwizz.intro

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.gw.swipeback.SwipeBackLayout
import com.telvitix.akwizz.R
import com.telvitix.akwizz.config.SpecialEventsService
import com.telvitix.akwizz.data.storage.Storage
import com.telvitix.akwizz.databinding.ActivityIntroBinding
import com.telvitix.akwizz.util.BaseActivity
import com.telvitix.akwizz.util.showInfoDialog

class IntroActivity : BaseActivity() {
    private lateinit var binding: ActivityIntroBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_intro
        )

        // start timing the intro event
        SpecialEventsService.timeAppIntroEvent()

        // setup Skip-Link
        binding.btnSkip.paintFlags = binding.btnSkip.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.btnSkip.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()

            // finish does not end this block, so the flags are still written after it.
            Storage.prefs.introDone = true
            Storage.prefs.startCampaignShown = true
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)

            // step is the 1-based page. With 3 slides on index 1, step is 2 and complete is
            // false. If the adapter is null, a count of 4 is assumed.
            SpecialEventsService.trackAppIntroEvent(
                step = binding.pager.currentItem + 1,
                complete = binding.pager.currentItem == (binding.pager.adapter?.count
                    ?: 4) - 1
            )
        }

        // show referral welcome dialog
        intent.getStringExtra(EXTRA_REFFERED_BY)?.let {
            // This runs only when a referrer was passed; showIntro with its default null leaves
            // the extra null and skips the dialog.
            showInfoDialog(
                this,
                getString(R.string.invite_referred_title, getString(R.string.app_name)),
                getString(R.string.invite_referred_text, it),
                positiveButtonText = getString(R.string.btn_ok),
                cancelable = true
            ) { dialog: DialogInterface?, _: Int -> dialog?.dismiss() }
        }

        // Linking before the adapter is set works because setupWithViewPager watches for adapter
        // changes and fills the tabs once the adapter is assigned.
        binding.tabLayout.setupWithViewPager(binding.pager)
        val adapter = SlidesAdapter(
            supportFragmentManager
        )
        binding.pager.adapter = adapter

        // add swipe-down-to-close support
        binding.swipeBackLayout.setSwipeBackListener(object : SwipeBackLayout.OnSwipeBackListener {
            override fun onViewPositionChanged(mView: View?, swipeBackFraction: Float, SwipeBackFactor: Float) {}
            override fun onViewSwipeFinished(mView: View?, isEnd: Boolean) {
                // An abandoned swipe, with isEnd false, keeps the intro open.
                if (isEnd) {
                    // A swipe has no page to report, so step is null and the intro counts as
                    // complete.
                    SpecialEventsService.trackAppIntroEvent(step = null, complete = true)
                    setResult(Activity.RESULT_OK)
                    Storage.prefs.introDone = true
                    Storage.prefs.startCampaignShown = true
                    finish()
                }
            }
        })
    }

    // disabled on purpose
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
    }

    companion object {
        /**
         * Request code passed to startActivityForResult, so the launching activity can tell this
         * result apart from others.
         */
        val RC_SHOW_INTRO: Int = 33456
        private const val EXTRA_REFFERED_BY = "EXTRA_REFFERED_BY"
        fun showIntro(
            activity: Activity,
            referredBy: String? = null
        ) {
            val intent = Intent(
                activity,
                IntroActivity::class.java
            )
            intent.putExtra(EXTRA_REFFERED_BY, referredBy)
            activity.startActivityForResult(intent, RC_SHOW_INTRO)
            // Zero resources turn off the enter and exit animations for this launch.
            activity.overridePendingTransition(0, 0)
        }
    }
}
