/*
 * Inflates the imprint layout and hands its web view, progress bar and close button, together with
 * the imprint link, to LegalPageDialog.showPage, which loads the page.
 */
package com.telvitix.akwizz.userscreen.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.telvitix.akwizz.R
import com.telvitix.akwizz.databinding.FragmentImpressumBinding

/**
 * Imprint page, from the profile menu and the login page.
 */
class ImpressumFragmentDialog : LegalPageDialog() {

    /**
     * Set in onCreateView; reading it before then throws.
     */
    private lateinit var binding: FragmentImpressumBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the returned root is attached by the fragment itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_impressum, container, false)
        showPage(binding.webview, binding.progressBar, binding.btnClose, getString(R.string.link_impressum))
        return binding.root
    }
}
