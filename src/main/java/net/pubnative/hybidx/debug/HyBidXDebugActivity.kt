/*
 * Shows a debug screen that lists the preloaded ads of a HyBidXImpl and shows one when its row is
 * tapped. Callers start it through show(), which stores the instance and an optional result
 * callback in companion fields that onCreate reads. Starting it any other way, or after those
 * fields were cleared, makes onCreate throw. Each lifecycle callback is forwarded to that
 * instance, and the list redraws whenever the preload delegate emits.
 */
package net.pubnative.hybidx.debug

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.zalvatra.ads.R

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.HyBidXWrapper
import net.pubnative.hybidx.HyBidX
import net.pubnative.hybidx.HyBidXImpl

class HyBidXDebugActivity : AppCompatActivity() {

    /**
     * Holds the preload subscription, which is cleared in onDestroy so the emitter stops calling
     * into this activity.
     */
    private var subs = CompositeDisposable()

    private lateinit var rtaList: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This call runs before the null check below, so a missing instance is skipped here and
        // then reported by assertRtaAvailable.
        rta?.onCreate(this)
        setContentView(R.layout.activity_debug)
        assertRtaAvailable()
        findViews()
        initList()
    }

    private fun assertRtaAvailable() {
        if (rta == null) {
            throw IllegalStateException("Rta is not available")
        }
    }

    private fun initList() {
        rtaList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rtaList.setHasFixedSize(true)
        rtaList.adapter = createAdapter()
        subscribeToRtaChanges()
    }

    private fun subscribeToRtaChanges() {
        // observeOn moves each emission to the main thread before the adapter is touched, and each
        // emission redraws every row because no change details are passed.
        subs.add(rta!!.preloadDelegate.observePreloaded(false)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                rtaList.adapter?.notifyDataSetChanged()
            })
    }

    private fun createAdapter() =
        RtaAdapter(rta!!.preloadDelegate, ::onRtaClick)

    /**
     * Asks the instance to show the tapped wrapper's ad, then sends the result to the caller's
     * callback, if one was given, and also shows it in a toast.
     */
    private fun onRtaClick(wrapper: HyBidXWrapper) {
        rta?.showAdFromSettings(this, wrapper) {
            adResultCallback?.invoke(it)
            Toast.makeText(this, it.toString(), Toast.LENGTH_LONG).show()
        }
    }

    private fun findViews() {
        rtaList = findViewById(R.id.rta_list)
        // Lets content draw behind the system bars, and the two listeners below add padding so it
        // is not hidden under them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main_layout)) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            windowInsets
        }
        // Pads the list's bottom by the navigation bar height and consumes the insets so children
        // of the list do not apply them again.
        ViewCompat.setOnApplyWindowInsetsListener(rtaList) { v, insets ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.updatePadding(bottom = systemInsets.bottom)
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        subs.clear()
        rta?.onDestroy(this)
        // Drop the static references so rta and the callback are not held past this screen; keep
        // them across configuration changes so the recreated instance can use them.
        if (!isChangingConfigurations) {
            adResultCallback = null
            rta = null
        }
    }

    override fun onStart() {
        super.onStart()
        rta?.onStart(this)
    }

    override fun onStop() {
        super.onStop()
        rta?.onStop(this)
    }

    override fun onResume() {
        super.onResume()
        rta?.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        rta?.onPause(this)
    }


    /**
     * These fields are shared by all instances, so they survive a configuration change but are
     * null again after the process restarts.
     */
    companion object {
        private var rta : HyBidXImpl? = null
        private var adResultCallback: ((AdOpportunity) -> Unit)? = null

        fun show(activity: Activity, rta: HyBidX) {
            val intent = Intent(activity, HyBidXDebugActivity::class.java)
            setRta(rta)
            activity.startActivity(intent)
        }

        fun show(activity: Activity, rta: HyBidX, onAdResult: (AdOpportunity) -> Unit) {
            val intent = Intent(activity, HyBidXDebugActivity::class.java)
            adResultCallback = onAdResult
            setRta(rta)
            activity.startActivity(intent)
        }

        /**
         * Accepts only HyBidXImpl, because the activity uses its preloadDelegate and lifecycle
         * methods; any other HyBidX throws.
         */
        private fun setRta(rta: HyBidX) {
            if (rta !is HyBidXImpl) {
                throw IllegalArgumentException("What kind of rta object is this? Use HyBidX.create method to create appropriate one")
            }
            Companion.rta = rta
        }
    }
}
