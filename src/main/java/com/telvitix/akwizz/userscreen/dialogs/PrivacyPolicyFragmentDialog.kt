/*
 * Shows the privacy policy through LegalPageDialog.showPage, reusing the terms page's layout and
 * binding with only the link changed.
 */
package com.telvitix.akwizz.userscreen.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.telvitix.akwizz.R
import com.telvitix.akwizz.databinding.FragmentAgbBinding

/**
 * Privacy policy page, from the profile menu and the login page.
 */
class PrivacyPolicyFragmentDialog : LegalPageDialog() {

    /**
     * Set in onCreateView; reading it before then throws.
     */
    private lateinit var binding: FragmentAgbBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This is the same fragment_agb layout that AgbFragmentDialog inflates, so changes to that
        // layout also change this page.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_agb, container, false)
        showPage(binding.webview, binding.progressBar, binding.btnClose, getString(R.string.link_privacy_policy))
        return binding.root
    }
}
