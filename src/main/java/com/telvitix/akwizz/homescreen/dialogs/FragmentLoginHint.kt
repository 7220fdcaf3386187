/*
 * Shows a dialog that invites the user to log in or register, opening AuthorizationActivity and
 * tracking a LoginScreenUserAction for the chosen path. Creating it clears the showLoginHint
 * preference, and its checkbox writes the separate dontShowLoginHintAgain preference. Every button
 * closes the dialog, but the two auth buttons act only while the fragment is attached to an
 * activity.
 */
package com.telvitix.akwizz.homescreen.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import com.telvitix.akwizz.R
import com.telvitix.akwizz.config.SpecialEventsService
import com.telvitix.akwizz.data.storage.Storage
import com.telvitix.akwizz.databinding.FragmentLoginHintBinding
import com.telvitix.akwizz.onboarding.AuthorizationActivity

class FragmentLoginHint : QueueableFragment() {

    private lateinit var binding: FragmentLoginHintBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //set this fragment to not show up again
        Storage.prefs.showLoginHint = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_hint, container, false)

        // Written on every toggle, so unchecking after checking stores false again.
        binding.cbDontShowAgain.setOnCheckedChangeListener { _, isChecked ->
            Storage.prefs.dontShowLoginHintAgain = isChecked
        }
        binding.btnLogin.setOnClickListener {
            // When detached, activity is null and the tap does nothing, not even dismiss.
            activity?.let { a ->
                AuthorizationActivity.startAuthForResult(a)
                SpecialEventsService.trackLoginScreenEvent(SpecialEventsService.LoginScreenUserAction.LOGIN)
                dismiss()
            }
        }
        // Same as login, but passes true to startAuthForResult and tracks REGISTER.
        binding.btnRegister.setOnClickListener {
            activity?.let { a ->
                AuthorizationActivity.startAuthForResult(a, true)
                SpecialEventsService.trackLoginScreenEvent(SpecialEventsService.LoginScreenUserAction.REGISTER)
                dismiss()
            }
        }
        binding.btnClose.setOnClickListener {
            dismiss()
        }

        // Both strings take the app name as a format argument.
        binding.body.text = getString(R.string.body_login_hint, getString(R.string.app_name))
        binding.labelRegister.text = getString(R.string.label_register, getString(R.string.app_name))

        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Same window setup as the feedback dialog, but cancelable stays at the DialogFragment
            // default, so back also closes it.
            window!!.apply {
                requestFeature(Window.FEATURE_NO_TITLE)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    companion object {
        fun newInstance(): FragmentLoginHint {
            return FragmentLoginHint()
        }
    }
}
