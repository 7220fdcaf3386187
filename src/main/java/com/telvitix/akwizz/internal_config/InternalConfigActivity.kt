/*
 * Shows a developer settings screen built from an XML preference resource plus a read-only
 * category of user identifiers. show starts the activity with a User extra, and onCreate reads it,
 * injects the user model and hands both to DevConfigFragment. Edits are saved in the default
 * shared preferences, and onStop reloads InternalConfig from them so its cached values match the
 * screen.
 */
package com.telvitix.akwizz.internal_config

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import com.telvitix.akwizz.IUserModel
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.data.api.RestAPI
import com.telvitix.akwizz.data.model.User
import com.telvitix.akwizz.util.BaseActivity
import javax.inject.Inject

class InternalConfigActivity : BaseActivity(), PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    @Inject
    lateinit var userModel: IUserModel

    private var user: User? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        user = intent.getParcelableExtra(EXTRA_USER)

        // Injection must come before super.onCreate, because the factory below reads userModel
        // when the fragment manager restores fragments there.
        KwzApp.app.container.inject(this)

        // DevConfigFragment has no no-argument constructor, so this factory supplies its arguments
        // whenever the system recreates it. It has to be set before super.onCreate restores state.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == DevConfigFragment::class.java.name) DevConfigFragment(userModel, user)
                else super.instantiate(classLoader, className)
        }
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_internal_config)

        // This runs on every onCreate, so a fresh fragment replaces any fragment restored into the
        // container.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.settings, DevConfigFragment(userModel, user))
            .commit()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Pops a back-stack entry if there is one, and falls through to default up navigation only
        // when nothing was popped.
        if (supportFragmentManager.popBackStackImmediate()) {
            return true
        }
        return super.onSupportNavigateUp()
    }

    override fun finish() {
        super.finish()
        // Reverses the slide animation used in show.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onStop() {
        super.onStop()
        InternalConfig.loadConfig(applicationContext)
    }

    /**
     * Returning true marks the request as handled, so no fragment is opened for a preference that
     * names one.
     */
    override fun onPreferenceStartFragment(caller: PreferenceFragmentCompat, pref: Preference): Boolean {
        return true
    }

    class DevConfigFragment(
        val userModel: IUserModel,
        val user: User?,
    ) : PreferenceFragmentCompat() {

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.developer_settings, rootKey)
            createUserDataFields()
        }

        private fun createUserDataFields() {
            val userDataName = PreferenceCategory(requireContext())
            userDataName.key = "UserData"
            userDataName.title = "User data"
            userDataName.summary = "You can copy by long press"
            userDataName.order = 0
            preferenceScreen.addPreference(userDataName)

            userDataName.addPreference(createCopyablePreference("adid", "ADID", userModel.advertisingId))
            userDataName.addPreference(createCopyablePreference("udid", "UDID", RestAPI.udid))
            // With a null user, the safe call gives null, and toString turns it into the text
            // "null".
            userDataName.addPreference(createCopyablePreference("hash", "USER ID HASH", user?.userIdHash.toString()))
        }

        private fun createCopyablePreference(key: String, title: String, copyValue: String?): EditTextPreference {
            val editTextPreference = EditTextPreference(requireContext())
            editTextPreference.key = key
            editTextPreference.title = title
            editTextPreference.summary = copyValue
            // Because it is not selectable, a tap opens no edit dialog, while copying lets a long
            // press copy the summary.
            editTextPreference.isCopyingEnabled = true
            editTextPreference.isSelectable = false
            return editTextPreference
        }
    }

    companion object {

        private const val EXTRA_USER = "EXTRA_USER"

        fun show(
            activity: Activity,
            user: User,
        ) {
            val intent = Intent(activity, InternalConfigActivity::class.java)
            intent.putExtra(EXTRA_USER, user)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }
}
