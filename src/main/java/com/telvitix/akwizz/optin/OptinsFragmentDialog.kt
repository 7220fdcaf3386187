/*
 * Shows the opt-ins from its arguments as a dialog that cannot be cancelled, with a checkbox list
 * and a links list. When any opt-in is required, OK starts disabled and the adapter's listener
 * enables it once all required boxes are ticked. When none is required, Cancel is shown and OK
 * starts enabled. OK posts the ticked opt-ins through the view model, and any value posted to its
 * LiveData dismisses the dialog. Dismissal then notifies the host activity if it implements
 * OptinsDismissListener.
 */
package com.telvitix.akwizz.optin

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.data.model.Optin
import com.telvitix.akwizz.databinding.FragmentOptinsBinding
import javax.inject.Inject

class OptinsFragmentDialog : DialogFragment() {

    @Inject
    lateinit var viewModelFactory: OptinViewModelFactory
    private lateinit var binding: FragmentOptinsBinding
    private lateinit var viewModel: OptinViewModel

    companion object {
        private const val ARGS_OPTINS = "ARGS_OPTINS"
        /**
         * Stores the list as a parcelable ArrayList under ARGS_OPTINS, and onViewCreated reads it
         * back under the same key.
         */
        fun newInstance(optins: List<Optin>): OptinsFragmentDialog {
            val fragment = OptinsFragmentDialog()
            fragment.arguments = Bundle().apply {
                putParcelableArrayList(ARGS_OPTINS, ArrayList(optins))
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModelFactory is lateinit and is filled by this injection. It must run before the
        // ViewModelProvider line, or reading the factory throws
        // UninitializedPropertyAccessException.
        KwzApp.app.container.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory)[OptinViewModel::class.java]
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window!!
        // requestFeature has to precede setting the window content, which is why it runs here
        // before the dialog is returned.
        window.requestFeature(STYLE_NO_TITLE)
        dialog.setCancelable(false)
        // The fragment's own flag is set too, because DialogFragment applies it to the dialog and
        // would otherwise override the dialog's setting. Neither back press nor an outside touch
        // closes the dialog.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        //informs the Activity that the dialog has been dismissed
        super.onDismiss(dialog)
        // Only an activity implementing the interface gets a callback; any other host is not told.
        if (activity is OptinsDismissListener)
            (activity as OptinsDismissListener).onOptinsDismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_optins, container, false)
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            // The !! throws if the fragment was created without the list that newInstance puts in
            // its arguments.
            val optins = it.getParcelableArrayList<Optin>(ARGS_OPTINS)!!

            val isOneOptinRequired = optins.any { optin -> optin.required }
            if (isOneOptinRequired)
                binding.btnOk.isEnabled = false
            else {
                binding.btnCancel.visibility = View.VISIBLE
                binding.btnOk.isEnabled = true
            }

            binding.cbOptinsList.apply {
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                setHasFixedSize(true)
                // The callback mirrors allowedToConfirm directly onto the OK button, so unticking
                // a required box disables it again.
                adapter = OptinsAdapter(optins, object : OptinsAdapter.RequiredOptinsSelectedListener{
                    override fun onCheckboxSelected(selected: Boolean) {
                        binding.btnOk.isEnabled = selected
                    }
                })
            }

            binding.linksList.apply {
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                setHasFixedSize(true)
                adapter = OptinsLinksAdapter(optins, object: OptinsLinksAdapter.LinkClickListener {
                    override fun clickPressed(uri: Uri) {
                        try {
                            // ACTION_VIEW throws ActivityNotFoundException when no app can handle
                            // the URI. The catch shows a toast instead of crashing.
                            startActivity(Intent(Intent.ACTION_VIEW, uri))
                        } catch (e: Exception) {
                            Toast.makeText(activity, R.string.error_invalid_url, Toast.LENGTH_SHORT).show()
                        }
                    }
                })
            }
            binding.scrollView.smoothScrollTo(0, 0)
        }

        binding.btnCancel.setOnClickListener {
            dialog?.dismiss()
        }

        binding.btnOk.setOnClickListener {
            if(binding.btnOk.isEnabled) {
                val optinsAdapter = binding.cbOptinsList.adapter as OptinsAdapter
                // Only ticked opt-ins are sent; unticked ones are left out of the body.
                viewModel.postOptins(optinsAdapter.getGivenOptins())
            }
        }

        // Any value dismisses the dialog, whether the post succeeded (true) or failed (false). The
        // Boolean itself is never read.
        viewModel.optinPostResultLiveData.observe(this){
            dialog?.dismiss()
        }
    }

    interface OptinsDismissListener {
        fun onOptinsDismiss()
    }
}
