/*
 * Shows the signed-in user's header, the total points of their friends and a list of those
 * friends, and offers an invite button. Link properties passed to getInstance are stored as a JSON
 * string in the arguments, parsed back in onCreate and later handed to shareInviteAFriendLink when
 * the button is tapped. onCreateView injects the factory, gets a FriendsViewModel scoped to the
 * host activity, builds the adapter and then observes the user and friends LiveData, which drive
 * the header, the total and the empty or list state.
 */
package com.telvitix.akwizz.invite_a_friend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.config.RemoteConfig
import com.telvitix.akwizz.databinding.FragmentFriendsListBinding
import com.telvitix.akwizz.onboarding.service.AppAuthService
import com.telvitix.akwizz.util.getProfileDefaultDrawableText
import com.telvitix.akwizz.util.showInfoDialog
import com.telvitix.akwizz.util.useTvsFont
import com.telvitix.akwizz.util.withDelimeter
import com.telvitix.akwizz.util.withSmiles

import java.util.ArrayList
import java.util.Locale

import javax.inject.Inject

import org.json.JSONException
import org.json.JSONObject

class FragmentFriendsList : Fragment() {

    private lateinit var adapter: FriendsListAdapter
    private lateinit var binding: FragmentFriendsListBinding
    /**
     * Stays null when no properties were passed or they fail to parse, and is then passed on as
     * null to shareInviteAFriendLink.
     */
    private var properties: JSONObject? = null

    @Inject
    lateinit var viewModelFactory: FriendsViewModelFactory
    private lateinit var viewModel: FriendsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // A missing key yields "", which JSONObject rejects with JSONException, so the catch
            // leaves properties null.
            properties = JSONObject(arguments?.getString(ARGS_PROPS, ""))
        } catch (ignored: JSONException) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_friends_list,
            container,
            false
        )

        // Must run before the ViewModelProvider call, because viewModelFactory is a lateinit field
        // filled only by this injection.
        KwzApp.app.container.inject(this)
        // Using the activity as owner makes this ViewModel instance shared with anything else in
        // the same activity that asks for it.
        viewModel = ViewModelProvider(activity as FragmentActivity, viewModelFactory).get(
            FriendsViewModel::class.java
        )

        //set up fab button visibility
        if (RemoteConfig.isInviteEnabled()) {
            binding.fabInvite.visibility = View.VISIBLE
        } else {
            binding.fabInvite.visibility = View.GONE
        }

        // Six colours handed to FriendsListAdapter through initList.
        val listColors: ArrayList<Int> = ArrayList<Int>()

        listColors.add(ContextCompat.getColor(activity!!, R.color.zalvatra_color_0))
        listColors.add(ContextCompat.getColor(activity!!, R.color.zalvatra_color_1))
        listColors.add(ContextCompat.getColor(activity!!, R.color.zalvatra_color_2))
        listColors.add(ContextCompat.getColor(activity!!, R.color.zalvatra_color_3))
        listColors.add(ContextCompat.getColor(activity!!, R.color.zalvatra_color_4))
        listColors.add(ContextCompat.getColor(activity!!, R.color.zalvatra_color_5))

        binding.fabInvite.setOnClickListener{ view: View? ->
            if (AppAuthService.isAuthorized()) {
                // Read at tap time, so this is whatever user the LiveData holds then, which may
                // still be null.
                val user = viewModel.userLiveData.value
                shareInviteAFriendLink(activity!!, user, properties)
            }else {
                showInfoDialog(
                    activity!!,
                    getString(R.string.text_not_logged_in),
                    getString(R.string.message_invite_not_authorized),
                    positiveButtonText = getString(R.string.btn_ok),
                    showNegativeButton = false,
                    positiveButtonListener = { dialog, which -> dialog?.dismiss() }
                )
            }
        }

        // Must come before the friends observer is registered, since that observer writes
        // adapter.friends and adapter is lateinit.
        initList(listColors)

        viewModel.userLiveData.observe(viewLifecycleOwner, Observer { user ->

            user?.let {
                val defaultIconText = getProfileDefaultDrawableText(user)

                binding.ivUser.setLetters(defaultIconText)
            }

            // The authorization check decides the text, so a stale non-null user still shows as
            // not logged in when unauthorized.
            if (!AppAuthService.isAuthorized()) {
                binding.tvUser.text = getString(R.string.text_not_logged_in)

                binding.tvNickname.text =
                    "@" + getString(R.string.text_not_logged_in).toLowerCase(Locale.getDefault())
            } else {
                // For firstName "Ann" and lastName "Smith" the header reads "Ann S."; with a null
                // or empty lastName it reads "Ann " with a trailing space.
                val lastNameInitial = if (user?.lastName != null && user.lastName!!.isNotEmpty())
                    user.lastName!!.first() + "." else ""

                binding.tvUser.text = (user?.firstName ?: "") + " " + lastNameInitial

                binding.tvNickname.text = "@" + (user?.nickname ?: "set nickname")
            }
        })

        viewModel.friendsLiveData.observe(viewLifecycleOwner, Observer { listResource ->

            if (listResource?.data != null) {
                // Points are summed as Long and null points count as 0, so friends with 10, null
                // and 5 points give 15.
                val totalPoints = listResource.data!!.sumOf { it.points?.toLong() ?: 0L }
                binding.zalvaTra.useTvsFont()
                binding.zalvaTra.text = totalPoints.withDelimeter().withSmiles()

                // An empty non-null list is still passed to the adapter and shows a total of 0
                // before the empty state is chosen below.
                adapter.friends = listResource.data!!
            }

            if (listResource?.data == null || listResource.data!!.isEmpty()) {
                binding.emptyState.visibility = View.VISIBLE
                binding.friendsList.visibility = View.GONE
            } else {
                // The title count is only updated when the list is non-empty and the host is an
                // AppCompatActivity; otherwise the previous title stays.
                if (activity is AppCompatActivity) {
                    val count = listResource.data!!.size
                    (activity as AppCompatActivity?)?.supportActionBar?.title = getString(R.string.title_my_friends_with_count, count)
                }

                binding.emptyState.visibility = View.GONE
                binding.friendsList.visibility = View.VISIBLE
            }
        })

        return binding.root
    }


    private fun initList(listColors: ArrayList<Int>) {
        binding.friendsList.layoutManager = LinearLayoutManager(
            binding.root.context, RecyclerView.VERTICAL, false
        )

        adapter = FriendsListAdapter(listColors)
        binding.friendsList.adapter = adapter

        // Tells the RecyclerView that adapter content changes do not change its own size.
        binding.friendsList.setHasFixedSize(true)
    }

    companion object {

        private const val ARGS_PROPS = "ARGS_PROPS"

        fun getInstance(linkProps: JSONObject?): FragmentFriendsList {
            val fragment = FragmentFriendsList()
            val args = Bundle()
            // With null linkProps the key is left out, so onCreate ends up with null properties.
            if (linkProps != null) {
                args.putString(ARGS_PROPS, linkProps.toString())
            }
            fragment.arguments = args

            return fragment
        }
    }
}
