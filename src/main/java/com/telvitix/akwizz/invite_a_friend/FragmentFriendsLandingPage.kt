/*
 * Shows the invite-a-friend landing page as three numbered steps joined by dashed lines, which
 * fade in one after another. Optional link properties come in as a JSON string in the arguments
 * and are parsed in onCreate. Remote config decides whether the share button is shown. Share
 * either builds an invite link from the view model's current user or, when signed out, shows a
 * dialog. Cancel and the checkbox only write values into the view model, which is scoped to the
 * activity so its LiveData is visible outside this fragment.
 */
package com.telvitix.akwizz.invite_a_friend

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.config.RemoteConfig
import com.telvitix.akwizz.databinding.FragmentFriendsLandingPageBinding
import com.telvitix.akwizz.onboarding.service.AppAuthService
import com.telvitix.akwizz.util.showInfoDialog
import org.json.JSONException
import org.json.JSONObject
import javax.inject.Inject

class FragmentFriendsLandingPage : Fragment() {

    // Binding
    private lateinit var binding: FragmentFriendsLandingPageBinding
    @Inject
    lateinit var viewModelFactory: FriendsViewModelFactory
    private lateinit var viewModel: FriendsViewModel

    private var properties: JSONObject? = null
    private var animationList = ArrayList<ViewPropertyAnimator>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // When the key is absent, the empty-string default makes JSONObject throw
            // JSONException, which is swallowed, so properties stays null.
            properties = JSONObject(arguments?.getString(ARGS_PROPS, ""))
        } catch (ignore: JSONException) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_friends_landing_page,
            container,
            false
        )

        // Injection must run before the next line, which reads the injected viewModelFactory.
        KwzApp.app.container.inject(this)
        // The activity is the ViewModelProvider owner, so every caller using it gets the same
        // FriendsViewModel instance.
        viewModel =  ViewModelProvider(activity as FragmentActivity, viewModelFactory)[FriendsViewModel::class.java]

        if(RemoteConfig.isInviteEnabled()) {
            binding.btnShare.visibility = View.VISIBLE
        } else {
            binding.btnShare.visibility = View.GONE
        }

        binding.btnShare.setOnClickListener { v: View? ->
            if (AppAuthService.isAuthorized()) {
                shareInviteAFriendLink(
                    activity!!,
                    viewModel.userLiveData.value,
                    properties
                )
            } else {
                showInfoDialog(
                    activity!!,
                    getString(R.string.text_not_logged_in),
                    getString(R.string.message_invite_not_authorized),
                    positiveButtonText = getString(R.string.btn_ok),
                    cancelable = false,
                    positiveButtonListener = DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                        dialog?.dismiss()
                    },
                )
            }
        }

        binding.btnCancel.setOnClickListener {
            // Cancel sends the checkbox state, so leaveLandingPage is true only if "don't show
            // again" was ticked.
            viewModel.leaveLandingPage.value = binding.cbDontShowAgain.isChecked
        }

        binding.cbDontShowAgain.setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.dontShowLandingPage.value = isChecked
        }

        animateSteps()

        return binding.root
    }

    private fun animateSteps() {

        val items = ArrayList<View>()

        // onCreateView can run again for a new view, so animators from the previous view are
        // dropped before new ones are added.
        animationList.clear()

        items += binding.containerStep1
        items += binding.dashedLine1
        items += binding.containerStep2
        items += binding.dashedLine2
        items += binding.containerStep3

        // The delays stagger by index: step 1 starts at 300 ms, dashedLine1 at 900 ms, and step 3
        // at 300 + 4 * 600 = 2700 ms. Each fade lasts 200 ms.
        for((index, item) in items.withIndex()) {
            val animation = item
                .animate()
                .setStartDelay(300L + index * 600L)
                .setDuration(200L)
                .alpha(1f)
                .withStartAction { item.alpha = 0f }
            animationList.add(animation)
        }

        for(a in animationList) {
            a.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops delayed fades that have not started yet from running after the fragment
        // is destroyed.
        for(a in animationList) {
            a.cancel()
        }
    }

    companion object {
        private val ARGS_PROPS = "ARGS_PROPS"

        fun getInstance(linkProps: JSONObject?): FragmentFriendsLandingPage {
            val fragment = FragmentFriendsLandingPage()

            val args = Bundle()
            // A null linkProps leaves the key unset, so onCreate ends with properties null.
            if (linkProps != null) {
                args.putString(ARGS_PROPS, linkProps.toString())
            }

            fragment.arguments = args
            return fragment
        }
    }
}
