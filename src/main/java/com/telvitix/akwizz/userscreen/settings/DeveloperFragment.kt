/*
 * Shows developers the remote config, user, ad click-rate and device identifiers, and lets them
 * switch the backend server and open ad SDK debug tools. After injection in onCreate and binding
 * inflation in onCreateView, onViewCreated wires each section once. onStart subscribes to user
 * updates that fill the copyable identifier fields, and onStop drops that subscription.
 * Re-registering with a new server wipes the device id, storage and login data, then asks for an
 * app restart. Resume and pause are passed on to the ads manager.
 */
package com.telvitix.akwizz.userscreen.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import com.applovin.sdk.AppLovinSdk
import com.fyber.FairBid
import com.ironsource.mediationsdk.IronSource
import com.telvitix.akwizz.IUserModel
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.config.RemoteConfig
import com.telvitix.akwizz.config.SpecialEventsService
import com.telvitix.akwizz.data.api.RestAPI
import com.telvitix.akwizz.data.model.User
import com.telvitix.akwizz.data.storage.Storage
import com.telvitix.akwizz.databinding.FragmentDeveloperBinding
import com.telvitix.akwizz.domain.interactors.IUserInteractor
import com.telvitix.akwizz.internal_config.InternalConfigActivity
import com.telvitix.akwizz.onboarding.service.AppAuthService
import com.telvitix.akwizz.util.showInfoDialog

import de.zalvatra.ads.AdsManager
import de.zalvatra.ads.UsageType

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer

import javax.inject.Inject

/*
	Little helper code to function as a frontend to set addresses or certain values for testing.
 */
class DeveloperFragment : DialogFragment() {

    companion object {
        /**
         * Attaches an empty argument bundle, so no values reach the fragment through its
         * arguments.
         */
        fun newInstance(): DeveloperFragment {
            val args = Bundle()
            val developerFragment = DeveloperFragment()
            developerFragment.arguments = args

            return developerFragment
        }
    }

    private val TAG = "DeveloperFragment"

    @Inject
    lateinit var userModel: IUserModel

    @Inject
    lateinit var userInteractor: IUserInteractor

    @Inject
    lateinit var adsManager: AdsManager

    /**
     * Holds only the user subscription added in onStart and is cleared in onStop.
     */
    private val subs = CompositeDisposable()

    /**
     * Assigned in onCreateView; every init method and the user observer read it, so none of them
     * may run before the view is inflated.
     */
    private lateinit var binding: FragmentDeveloperBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated reads the lateinit fields, which would otherwise throw
        // UninitializedPropertyAccessException.
        KwzApp.app.container.inject(this) // inject dependencies
        // DialogFragment applies the style when it builds its dialog, so setStyle has to be called
        // here, before that happens.
        setStyle(STYLE_NO_FRAME, R.style.AppDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_developer, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initReregister()
        initInfoFields()
        setCtrInfo()
        initRtaDebug()
        initMaxAdsDebugger()
        initIronsourceDebugger()
        initFairbidTestSuite()
    }

    private fun initInfoFields() {
        binding.tvConfigs.text = RemoteConfig.getInfoString()
        // Joins the host package name and the RTA token with a slash.
        binding.tvRtaRoot.text = String.format("rta root: %s/%s", activity?.packageName, RemoteConfig.rtaApiToken)
        binding.tvUserInfo.text = userModel.toString()
    }

    private fun initRtaDebug() {
        binding.rtaDebugPremium.setOnClickListener { _ ->
            activity?.let {
                // Each button opens the ads manager debug view for one usage type; the callback
                // reports an ad opportunity with that placement, or an empty string when it is
                // null, plus the current user and the ads manager's user data.
                adsManager.showDebug(it, UsageType.PREMIUM) {
                    SpecialEventsService.trackAdOpportunity(
                        it,
                        adsManager.premiumPlacement ?: "",
                        user = userInteractor.getUser(),
                        userData = adsManager.userData
                    )

                }
            }
        }
        binding.rtaDebugBackfill.setOnClickListener { _ ->
            activity?.let {
                adsManager.showDebug(it, UsageType.BACKFILL) {
                    SpecialEventsService.trackAdOpportunity(
                        it,
                        adsManager.backfillPlacement ?: "",
                        user = userInteractor.getUser(),
                        userData = adsManager.userData
                    )
                }
            }
        }
    }

    private fun setCtrInfo() {
        try {
            val info = adsManager.ctrInfo
            // Float division: 3 clicks over 40 shows gives 0.075, displayed as 7% because toInt
            // truncates; with 0 shows, 0/0 is NaN, which toInt turns into 0, so no exception comes
            // from this line.
            val clickRate = (info.clickedCount.toFloat() / info.shownCount)
            binding.tvCtrInfo.text = "$info\nclick rate = " + (clickRate * 100).toInt() + "%"
        } catch (ignored: Throwable) {
            // failures while reading the statistics are ignored
        }
    }

    // button listener
    private fun initReregister() {
        binding.buttonReregister.setOnClickListener {
            val server: String =
                binding.etServer.text.toString().trim().dropLastWhile { it == '/' }
            if (server.indexOf("://") == -1) {
                Toast.makeText(
                    activity,
                    "Url is not correct (protocol is mandatory)",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            if (!server.startsWith("http") && !server.startsWith("https")) {
                Toast.makeText(
                    activity,
                    "Use http or https as a protocol",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            // The device id is cleared and the new endpoint registered first, then local storage
            // and login data are wiped, so the next start runs against the new server without the
            // old session; the restart dialog cannot be cancelled and only Ok closes it.
            RestAPI.clearUdid()
            RestAPI.registerWithEndpoint(KwzApp.app, server)
            Storage.clearStorage()
            AppAuthService.clearLoginData()
            dismiss()
            activity?.let {
                showInfoDialog(
                    it,
                    "RESTART THE APP",
                    "NOW RESTART THE APP",
                    cancelable = false,
                    positiveButtonText = "Ok",
                    showPositiveButton = true,
                    positiveButtonListener = { dialog: DialogInterface?, _: Int -> dialog?.dismiss() }
                )
            }
        }
        // The spinner is set up once, together with the reregister button, because its selections
        // fill the same server text field.
        initSpinner()
    }

    override fun onStart() {
        super.onStart()
        subs.add(
            userInteractor.observeUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<User> {
                    // Each emitted user rebinds the identifier labels and the config button, so
                    // the button opens the internal config for the most recent user.
                    override fun accept(user: User) {
                        initCopyableUserData(user)
                        binding.config.setOnClickListener { _ ->
                            activity?.let {
                                InternalConfigActivity.show(it, user)
                            }
                        }
                    }

                })
        )
    }

    private fun initCopyableUserData(user: User) {
        binding.tvEmail.text = user.emailAddress ?: "no email"
        binding.tvUserHash.text = String.format("hash: %s", user.userIdHash)
        binding.copyUserHash.setOnClickListener {  _ ->
            copyToClipboard("userIdHash", user.userIdHash ?: "")
        }
        binding.tvUdid.text = String.format("udid: %s", RestAPI.getUdid())
        binding.copyUdid.setOnClickListener { _ -> copyToClipboard("udid", RestAPI.getUdid() ?: "") }
        binding.tvAdId.text = String.format("ad id: %s", userModel.advertisingId)
        binding.copyAdId.setOnClickListener { _ -> copyToClipboard("ad id", userModel.advertisingId) }
    }

    override fun onStop() {
        super.onStop()
        // clear disposes the subscription but keeps the container usable, so the next onStart can
        // add a new one.
        subs.clear()
    }

    private fun copyToClipboard(label: String, value: String) {
        // requireActivity throws IllegalStateException when the fragment is detached; this is only
        // reached from click listeners.
        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(label, value)
        clipboard.setPrimaryClip(clip)
    }

    private fun initSpinner() {
        val adapter = activity?.let {
            ArrayAdapter.createFromResource(
                it,
                R.array.servers, android.R.layout.simple_spinner_item
            )
        }

        adapter?.let {
            // Specify the layout to use when the list of choices appears
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            // Apply the adapter to the spinner
            binding.spinnerServer.adapter = adapter
            // getPosition returns -1 when the current base URL is not among the server entries.
            val selected = adapter.getPosition(RestAPI.BASE_URL)
            binding.spinnerServer.setSelection(selected)
            // when the current base url is not in the list, the first selection shows it instead
            var noMatch = selected == -1
            binding.spinnerServer.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The spinner reports an initial selection after setSelection; on that first
                    // call with no match, the field gets the real base URL instead of the first
                    // list entry, and later picks copy the chosen item.
                    if (noMatch) {
                        binding.etServer.setText(RestAPI.BASE_URL)
                        noMatch = false
                    } else {
                        binding.etServer.setText(binding.spinnerServer.selectedItem.toString())
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

            }
        }
    }

    private fun initMaxAdsDebugger() {
        binding.buttonMaxAdsDebugger.setOnClickListener { _ ->
            if (AppLovinSdk.getInstance(requireContext()).isInitialized) {
                AppLovinSdk.getInstance(requireContext()).showMediationDebugger()
            }
        }
    }

    private fun initIronsourceDebugger() {
        // Launches the IronSource test suite without any initialization check.
        binding.buttonIronsourceDebugger.setOnClickListener { _ ->
            IronSource.launchTestSuite(requireContext())
        }

    }

    private fun initFairbidTestSuite() {
        binding.buttonFairbidTestSuite.setOnClickListener { _ ->
            startFairBidSdk("YOUR_FAIRBID_APP_ID")
        }
    }

    override fun onResume() {
        super.onResume()

        activity?.let {
            // Resume and pause are forwarded to the ads manager with the host activity and skipped
            // while the fragment is detached.
            adsManager.onResume(it)
        }
    }

    override fun onPause() {
        super.onPause()

        activity?.let {
            adsManager.onPause(it)
        }
    }

    private fun startFairBidSdk(appId: String) {
        // FairBid is started with the given app id on every tap before its test suite is shown,
        // both on the host activity.
        FairBid.start(appId, requireActivity())
        FairBid.showTestSuite(requireActivity())
    }
}
