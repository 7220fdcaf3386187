/*
 * Hosts the invite-a-friend screen. It reads optional challenge properties from the launching
 * intent, sets up the toolbar and menu, and reacts to the view model's LiveData. When the user
 * stream emits, an unauthorized user gets a login dialog whose outcome returns through
 * onActivityResult. A user without a nickname gets the nickname fragment, and anyone else reaches
 * onLoggedIn, which requests friends and places the landing page or the friends list in
 * data_container. A SharedPreferences flag picks between those two fragments, and the exit paths
 * here set RES_CANCEL or RES_FAIL before finishing, so a startChallenge caller learns how the
 * screen ended.
 */
package com.telvitix.akwizz.invite_a_friend

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.databinding.ActivityFriendsBinding
import com.telvitix.akwizz.onboarding.AuthorizationActivity
import com.telvitix.akwizz.onboarding.service.AppAuthService
import com.telvitix.akwizz.util.BaseActivity
import com.telvitix.akwizz.util.Status
import com.telvitix.akwizz.util.showInfoDialog
import javax.inject.Inject
import org.json.JSONObject

/**
 * FriendsActivity is responsible for showing the list of friends
 */
class FriendsActivity : BaseActivity(), FragmentSetNickname.SetNicknameCallback {

    /**
     * Assigned in onCreate; dontShowLandingPage reads it, so that property must not be touched
     * before then.
     */
    private lateinit var prefs: SharedPreferences
    private lateinit var binding: ActivityFriendsBinding
    private lateinit var viewModel: FriendsViewModel

    /**
     * Filled by KwzApp.app.container.inject in onCreate, which has to run before the
     * ViewModelProvider call uses it.
     */
    @Inject
    lateinit var viewModelFactory: FriendsViewModelFactory

    /**
     * Null when started through startFriendsActivity or without the extra; otherwise passed as-is
     * to whichever fragment is shown.
     */
    private var props: JSONObject? = null

    companion object {
        private const val EXTRA_PROPERTIES = "EXTRA_PROPERTIES"

        /**
         * Result codes set through setResult, meaningful to callers that used startChallenge with
         * a request code.
         */
        val RES_CANCEL = 12434
        val RES_FAIL = 12435

        /**
         * Fire-and-forget start with a slide-in transition; no result is read back.
         */
        fun startFriendsActivity(activity: Activity) {
            val intent = Intent(activity, FriendsActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }

        /**
         * Starts this activity in the context of a specific challenge.
         * Properties are provided through [properties].
         */
        fun startChallenge(activity: Activity, properties: String, requestCode: Int) {
            val intent = Intent(activity, FriendsActivity::class.java)
            intent.putExtra(EXTRA_PROPERTIES, properties)
            // Started for result so the caller's onActivityResult receives RES_CANCEL or RES_FAIL;
            // the (0, 0) transition suppresses the enter animation.
            activity.startActivityForResult(intent, requestCode)
            activity.overridePendingTransition(0, 0)
        }
    }

    private val LANDING_ALREADY_SHOWN = "LANDING_ALREADY_SHOWN"

    /**
     * Persisted in "friends_storage"; defaults to false, so the landing page shows until the view
     * model reports otherwise, and apply() writes asynchronously.
     */
    private var dontShowLandingPage: Boolean
        get() = prefs.getBoolean(LANDING_ALREADY_SHOWN, false)
        set(value) {
            prefs.edit().putBoolean(LANDING_ALREADY_SHOWN, value).apply()
        }

    /**
     * Called when the activity is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        KwzApp.app.container.inject(this)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_friends)
        viewModel = ViewModelProvider(this, viewModelFactory)[FriendsViewModel::class.java]
        prefs = getSharedPreferences("friends_storage", Context.MODE_PRIVATE)

        // A string that is not valid JSON makes the JSONObject constructor throw here.
        intent.getStringExtra(EXTRA_PROPERTIES)?.also {
            props = JSONObject(it)
        }

        // set up action bar
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back_black)
        }
        binding.toolbar.title = getString(R.string.title_my_friends)

        viewModel.friendsLiveData.observe(this) {
            if (it?.status == Status.ERROR) {
                // Message falls back to localizedMessage, then to the generic backend error string
                // when both are null or empty.
                var errorMsg = it.throwable?.message ?: it.throwable?.localizedMessage
                if (errorMsg.isNullOrEmpty()) {
                    errorMsg = getString(R.string.error_from_backend)
                }
                Toast.makeText(
                    this,
                    errorMsg,
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        // Only non-null emissions are stored, so a null value leaves the saved flag unchanged.
        viewModel.dontShowLandingPage.observe(this) {
            it?.also {
                dontShowLandingPage = it
            }
        }

        // Any emission swaps in the friends list with the slide animation, replacing the landing
        // page.
        viewModel.leaveLandingPage.observe(this) {
            showFriendsList(true)
        }

        // Authorization is checked on each user emission, before the nickname is looked at.
        viewModel.userLiveData.observe(this) { user ->
            if (!AppAuthService.isAuthorized()) {
                // Login starts AuthorizationActivity for a result that onActivityResult handles;
                // Cancel ends this screen with RES_CANCEL.
                showInfoDialog(this,
                    title = getString(R.string.text_not_logged_in),
                    message = getString(R.string.message_invite_not_authorized),
                    cancelable = true,
                    positiveButtonText = getString(R.string.btn_login),
                    positiveButtonListener = { dialog, which ->
                        AuthorizationActivity.startAuthForResult(
                            this,
                            false
                        )
                        dialog?.dismiss()
                    },
                    negativeButtonText = getString(R.string.btn_cancel),
                    showNegativeButton = true,
                    negativeButtonListener = { dialog, which -> cancel(); dialog?.dismiss() })
            } else {
                val nickname = user?.nickname

                // Both null and "" count as missing and route to the nickname fragment instead of
                // loading friends.
                if (nickname.isNullOrEmpty()) {
                    showSetNickname()
                } else {
                    onLoggedIn()
                }
            }
        }
    }

    private fun showSetNickname() {
        // Reads the current value again; if it is null, nothing is shown and the screen stays as
        // it is.
        val user = viewModel.userLiveData.value
        if (user != null) {
            FragmentSetNickname.showSetNickname(supportFragmentManager, user.nickname)
        }
    }

    /**
     * Only an empty nickname ends the screen; a non-empty one causes no action in this method.
     */
    override fun onSetNickname(nickname: String) {
        if (nickname.isNullOrEmpty()) {
            cancel()
        }
    }

    override fun onSetNicknameCancel() {
        cancel()
    }

    /**
     * Called without animation from onLoggedIn and with it from leaveLandingPage; replace() drops
     * whatever fragment was in data_container.
     */
    private fun showFriendsList(animation: Boolean = false) {
        val fragment = FragmentFriendsList.getInstance(props)
        val fragmentTransaction = supportFragmentManager
            .beginTransaction()
        if (animation) {
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
        }

        fragmentTransaction
            .replace(R.id.data_container, fragment, fragment.javaClass.name)
            .commit()
    }

    private fun showLandingPage(animation: Boolean = false) {
        val fragment = FragmentFriendsLandingPage.getInstance(props)
        val fragmentTransaction = supportFragmentManager
            .beginTransaction()
        if (animation) {
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
        }
        fragmentTransaction
            .replace(R.id.data_container, fragment, fragment.javaClass.name)
            .commit()
    }

    /**
     * Up navigation from the action bar
     */
    override fun onSupportNavigateUp(): Boolean {
        cancel()
        return true
    }

    /**
     * Called when an item in options menu is selected
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for every item, including ids not matched here.
        when (item.itemId) {
            android.R.id.home -> {
                cancel()
            }
            R.id.menu_info -> {
                supportFragmentManager.apply {
                    beginTransaction().apply {
                        add(InviteInfoDialogFragment(), "invite_info")
                        // commitAllowingStateLoss lets the info dialog be added even after the
                        // activity state has been saved.
                        commitAllowingStateLoss()
                    }
                }
            }
        }

        return true
    }

    /**
     * Called when opened menu
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu items for use in the action bar
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_friends, menu)
        return true
    }

    /**
     * Plays the reverse slide for every finish, including cancel() and fail().
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * Reached from the user observer and from a successful login result; friends are requested
     * whichever fragment is shown.
     */
    private fun onLoggedIn() {
        viewModel.requestFriends()
        if (dontShowLandingPage) {
            showFriendsList()
        } else {
            showLandingPage()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The result is set before super, which finishes the activity.
        setResult(RES_CANCEL)
        super.onBackPressed()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // result of the login flow started through AuthorizationActivity
        if (requestCode == AuthorizationActivity.RC_AUTHORIZATION) {
            // Result codes other than these four are ignored and the activity stays open;
            // RES_LOCKED also reloads campaigns before cancelling.
            when (resultCode) {
                AuthorizationActivity.RES_SUCCESS -> {
                    onLoggedIn()
                }
                AuthorizationActivity.RES_LOCKED -> {
                    viewModel.reloadCampaigns()
                    cancel()
                }
                AuthorizationActivity.RES_CANCEL -> {
                    cancel()
                }
                AuthorizationActivity.RES_FAIL -> {
                    fail()
                }
            }
        }
    }

    private fun cancel() {
        setResult(RES_CANCEL)
        finish()
    }

    private fun fail() {
        setResult(RES_FAIL)
        finish()
    }

}
