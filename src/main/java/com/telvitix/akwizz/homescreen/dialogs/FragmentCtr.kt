/*
 * Shows a dialog with the HTML text of ctr_description and an OK button that dismisses it. The
 * companion decides from ad Statistics whether to queue the dialog through DialogHandler. It keeps
 * process-wide state in lastShownCount and firstAfterAppStart.
 */
package com.telvitix.akwizz.homescreen.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import com.telvitix.akwizz.R
import com.telvitix.akwizz.config.RemoteConfig
import com.telvitix.akwizz.databinding.FragmentCtrBinding
import com.telvitix.akwizz.homescreen.DialogHandler
import com.telvitix.akwizz.internal_config.InternalConfig
import net.pubnative.hybidx.Statistics

class FragmentCtr : QueueableFragment() {
    
    private lateinit var binding: FragmentCtrBinding
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ctr, container, false)
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the compact HTML mode is used; older versions fall back to the
            // single-argument form.
            binding.tvText.text = Html.fromHtml(getString(R.string.ctr_description), Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            binding.tvText.text = Html.fromHtml(getString(R.string.ctr_description))
        }
        
        binding.btnOk.setOnClickListener {
            dismiss()
        }
        return binding.root
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }
    
    companion object {
        private fun newInstance(): FragmentCtr = FragmentCtr()

        /**
         * The shown count at the last display; reset to minAdsToShowCtr minus ctrShowInterval
         * while too few ads have been shown.
         */
        private var lastShownCount = Int.MIN_VALUE
        var firstAfterAppStart = true
        
        private fun mustBeShown(stats: Statistics): Boolean {
            // A remote CTR target of 0.0 turns the dialog off entirely.
            if (RemoteConfig.getCtrTarget() == 0.0) {
                return false
            }
            val count = stats.shownCount
            // With shownCount 0 this is NaN; NaN > x is false, so only the count check rejects
            // that case.
            val ctr = stats.clickedCount.toFloat() / stats.shownCount.toFloat()
            if (count < InternalConfig.minAdsToShowCtr) {
                // Makes the first qualifying count pass the interval check: with min 20 and
                // interval 10 this is 10, and at count 20 the gap is 10 >= 10.
                lastShownCount = InternalConfig.minAdsToShowCtr - InternalConfig.ctrShowInterval
                firstAfterAppStart = false
            }
            return count >= InternalConfig.minAdsToShowCtr &&
                    !(ctr > RemoteConfig.getCtrMin() / 100) &&
                    (count.toLong() - lastShownCount) >= InternalConfig.ctrShowInterval &&
                    !firstAfterAppStart
        }
        
        fun showIfNeeded(stats: Statistics, dialogHandler: DialogHandler) : Boolean {
            Log.d("ctrfeatDial", "last shown count: $lastShownCount, first after app start: $firstAfterAppStart")
            // No dialog is shown while firstAfterAppStart is true, and every call clears it
            // afterwards.
            return (mustBeShown(stats).also {
                if (it) {
                    // Records the shown count so the next display needs at least ctrShowInterval
                    // more shown ads.
                    lastShownCount = stats.shownCount
                    dialogHandler.newDialog(FragmentCtr.newInstance())
                }
                firstAfterAppStart = false
            })
        }
    }
}
