/*
 * Builds the onboarding login screen from a data-bound layout. Its buttons either hand control to
 * the host activity through OnboardingListener.goToApp or start AuthorizationActivity for login or
 * registration, and each choice is then recorded with SpecialEventsService. The screen also fills
 * the welcome text from an HTML string and a version line, and opens legal dialogs as tagged
 * fragments. The version line is also a hidden trigger that switches developer mode on and adds
 * DeveloperFragment. The OnboardingViewModel comes from the activity's scope, so other fragments
 * of that activity share it.
 */
package com.telvitix.akwizz.onboarding

import android.content.pm.PackageManager
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.config.SpecialEventsService
import com.telvitix.akwizz.databinding.FragmentLoginBinding
import com.telvitix.akwizz.userscreen.dialogs.AgbFragmentDialog
import com.telvitix.akwizz.userscreen.dialogs.ImpressumFragmentDialog
import com.telvitix.akwizz.userscreen.dialogs.PrivacyPolicyFragmentDialog
import com.telvitix.akwizz.userscreen.settings.DeveloperFragment
import com.telvitix.akwizz.util.DeveloperUtils
import com.telvitix.akwizz.util.MultipleTapListener
import java.util.Locale

class FragmentLogin : Fragment() {
    private lateinit var viewModel: OnboardingViewModel
    private lateinit var binding: FragmentLoginBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false)

        // The activity!! call throws if the fragment is not attached when the view is created.
        viewModel = ViewModelProvider(activity!!).get(OnboardingViewModel::class.java)

        binding.buttonPlay.setOnClickListener {
            // A tap while detached does nothing. A host that does not implement OnboardingListener
            // crashes the tap, and the event is tracked only after goToApp returns.
            if (activity != null) {
                if (activity is OnboardingListener) {
                    (activity as OnboardingListener).goToApp()
                    SpecialEventsService.trackLoginScreenEvent(SpecialEventsService.LoginScreenUserAction.PLAY_NOW)
                } else {
                    throw IllegalStateException("FragmentLogin must be attached to activity that implements OnboardingListener")
                }
            }
        }

        binding.btnLogin.setOnClickListener {
            activity?.let {
                AuthorizationActivity.startAuthForResult(it)
                SpecialEventsService.trackLoginScreenEvent(SpecialEventsService.LoginScreenUserAction.LOGIN)
            }
        }
        binding.btnRegister.setOnClickListener {
            activity?.let {
                // This call differs from the login button's call only by the extra true argument.
                AuthorizationActivity.startAuthForResult(it, true)
                SpecialEventsService.trackLoginScreenEvent(SpecialEventsService.LoginScreenUserAction.REGISTER)
            }
        }

        // The whole label is lowercased and then its first character is titlecased, so "LOGIN NOW"
        // becomes "Login now".
        binding.btnRegister.text = getString(R.string.register_button).lowercase(Locale.getDefault())
            .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        binding.btnLogin.text = getString(R.string.login_button).lowercase(Locale.getDefault())
            .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

        // The count of 10 is handed to MultipleTapListener, which calls onMultipleTapEvent.
        binding.info.setOnTouchListener(object : MultipleTapListener(10) {
            override fun onMultipleTapEvent() {
                DeveloperUtils.setDeveloperModeOn(KwzApp.app)

                //also show Developer Settings
                val transaction = fragmentManager!!.beginTransaction()

                val fragment = DeveloperFragment.newInstance()

                // The fragment is added with no container view under the tag "settings".
                // commitAllowingStateLoss lets this run even after the activity's state is saved,
                // but the change may then be lost on restore.
                transaction.add(fragment, "settings")

                transaction.commitAllowingStateLoss()
            }
        })


        // The two-argument fromHtml is used on API 24 and above, and the older one-argument form
        // below that. In both cases the app name is put into the text_splash format string first.
        val spannable: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(
                String.format(getString(R.string.text_splash), getString(R.string.app_name)),
                Html.FROM_HTML_MODE_COMPACT
            )
        } else {
            Html.fromHtml(String.format(getString(R.string.text_splash), getString(R.string.app_name)))
        }

        binding.tvWelcomme.text = spannable

        try {
            val pInfo =
                KwzApp.app.packageManager.getPackageInfo(KwzApp.app.packageName, 0)
            // This gives a line such as "AppName v1.2.3 - 45".
            binding.info.text = String.format(
                "%s v%s - %d",
                getString(R.string.app_name),
                pInfo.versionName,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    pInfo.longVersionCode
                } else {
                    @Suppress("DEPRECATION")
                    pInfo.versionCode.toLong()
                }
            )
        } catch (e: PackageManager.NameNotFoundException) {
            // If the package is not found, the info view keeps its layout text and the error is
            // only printed.
            e.printStackTrace()
        }

        // OR adds the underline flag and keeps the flags already set.
        binding.impressum.paintFlags = binding.impressum.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.impressum.setOnClickListener {
            val transaction = fragmentManager!!.beginTransaction()

            transaction.add(ImpressumFragmentDialog(), "impressum")

            transaction.commitAllowingStateLoss()
        }

        binding.agb.paintFlags = binding.agb.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.agb.setOnClickListener {
            val transaction = fragmentManager!!.beginTransaction()

            transaction.add(AgbFragmentDialog(), "agb")

            transaction.commitAllowingStateLoss()
        }

        binding.privacyPolicy.paintFlags =
            binding.privacyPolicy.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.privacyPolicy.setOnClickListener {
            val transaction = fragmentManager!!.beginTransaction()

            transaction.add(PrivacyPolicyFragmentDialog(), "privacy_policy")

            transaction.commitAllowingStateLoss()
        }

        return binding.root
    }

    companion object {
        /**
         * This is a plain factory that sets no arguments Bundle.
         */
        fun newInstance(): FragmentLogin {
            return FragmentLogin()
        }
    }
}
