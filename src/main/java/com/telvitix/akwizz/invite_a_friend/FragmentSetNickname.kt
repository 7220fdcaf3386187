/*
 * A nickname dialog that the user cannot dismiss by cancelling: it checks input locally as the
 * user types and sends valid text to a view model. The result goes back to the host activity
 * through SetNicknameCallback. showSetNickname puts an optional starting nickname and two display
 * texts into the arguments. onCreateView injects the factory, wires the listeners and applies
 * those arguments. The button and the keyboard action both lead to onNicknameChosen. The view
 * model's live data then either passes the saved nickname to the host and closes the dialog, or
 * shows an error.
 */
package com.telvitix.akwizz.invite_a_friend

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.databinding.FragmentSetNicknameBinding
import com.telvitix.akwizz.domain.IUserUseCase
import com.telvitix.akwizz.util.Status
import com.telvitix.akwizz.util.isNicknameCorrect
import javax.inject.Inject

class FragmentSetNickname : DialogFragment() {
    private lateinit var viewModel: SetNicknameViewModel

    @Inject lateinit var viewModelFactory: SetNicknameViewModelFactory

    private lateinit var binding: FragmentSetNicknameBinding
    private lateinit var callback: SetNicknameCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With cancel off, back presses and outside taps do nothing, so the dialog closes only
        // through the cancel button or a successful save.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_set_nickname, container, false)
        // Injection has to come before the factory is read on the next line, because reading an
        // unset lateinit field throws.
        KwzApp.getApp().container.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory).get(SetNicknameViewModel::class.java)

        // A host without the callback fails here, when the view is created, rather than later on a
        // click.
        if (activity is SetNicknameCallback) {
            callback = activity as SetNicknameCallback
        } else {
            throw Exception("Activity that hosts FragmentSetNickname must implement SetNicknameCallback")
        }

        binding.btnSetNickname.setOnClickListener {
            onNicknameChosen(binding.etNickname.text.toString())
        }

        // Blank texts keep the layout's own text, so the empty defaults from showSetNickname
        // change nothing.
        arguments?.getString(ARGS_DESCRIPTION)?.let {
            if(it.isNotBlank()) binding.description.setText(it)
        }

        arguments?.getString(ARGS_EXPLANATION)?.let {
            if(it.isNotBlank()){
                binding.descriptionFootnote.visibility = View.VISIBLE
                binding.descriptionFootnote.setText(it)
            }
        }

        binding.btnCancel.setOnClickListener {
            callback.onSetNicknameCancel()
            dismiss()
        }

        binding.etNickname.setOnEditorActionListener { textView, actionId, keyEvent ->
            onNicknameChosen(binding.etNickname.text.toString())
            // Returning true consumes every editor action whatever its actionId, so any keyboard
            // action submits.
            true
        }

        binding.etNickname.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The check runs on each change, so the error clears as soon as the text becomes
                // valid.
                if (isNicknameCorrect(s?.toString())) {
                    binding.etlNickname.error = null
                } else {
                    binding.etlNickname.error = getString(R.string.error_invalid_nickname)
                }
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        // The preset text is set after the watcher is attached, so an invalid preset shows its
        // error as soon as the dialog opens.
        arguments?.getString(ARGS_NICKNAME, null)?.let {
            binding.etNickname.setText(it)
        }

        viewModel.nicknameSetLiveData.observe(viewLifecycleOwner, Observer {
            // Null values and any status other than success or error are ignored.
            when (it?.status) {
                Status.SUCCESS -> {
                    // The success payload is cast to String as the saved nickname.
                    callback.onSetNickname(it.data as String)
                    dialog?.dismiss()
                }
                Status.ERROR -> {
                    val ex = it.throwable
                    // Rejections of the nickname show up under the field; any other failure
                    // becomes a toast, with fixed text when the exception has no message.
                    if (ex is IUserUseCase.NicknameExistsException) {
                        binding.etlNickname.error =
                            getString(R.string.error_nickname_already_exists)
                    } else if (ex is IUserUseCase.WrongNicknameException) {
                        binding.etlNickname.error =
                            getString(R.string.error_invalid_nickname)
                    } else {
                        Toast.makeText(
                            activity,
                            ex?.message ?: ex?.localizedMessage ?: "Nickname set error",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                else -> {}
            }
        })

        return binding.root
    }

    private fun onNicknameChosen(nickname: String) {
        if (isNicknameCorrect(nickname)) {
            // Only text that passes the local check reaches the view model.
            viewModel.setNickname(binding.etNickname.text.toString())
        } else {
            binding.etlNickname.error = getString(R.string.error_invalid_nickname)
        }
    }

    interface SetNicknameCallback {
        fun onSetNickname(nickname: String)
        fun onSetNicknameCancel()
    }

    companion object {
        private const val ARGS_NICKNAME = "ARGS_NICKNAME"
        private const val ARGS_DESCRIPTION = "ARGS_DESCRIPTION"
        private const val ARGS_EXPLANATION = "ARGS_EXPLANATION"

        /**
         * Each call adds a new instance tagged "set_nickname". commitAllowingStateLoss lets the
         * transaction commit after the state is saved, but the dialog may then be lost on restore.
         */
        fun showSetNickname(fragmentManager: FragmentManager, nickname: String? = null, descriptionText: String="", explanatationText: String="") {
            fragmentManager.beginTransaction().apply {
                add(FragmentSetNickname().apply {
                    val bundle = Bundle()
                    bundle.putString(ARGS_NICKNAME, nickname)
                    bundle.putString(ARGS_DESCRIPTION, descriptionText)
                    bundle.putString(ARGS_EXPLANATION, explanatationText)
                    arguments = bundle
                }, "set_nickname")
                commitAllowingStateLoss()
            }
        }
    }
}
