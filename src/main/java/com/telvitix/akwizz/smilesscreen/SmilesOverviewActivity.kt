/*
 * Hosts a stack of fragments under a toolbar with an up arrow. It starts with a transactions list
 * and pushes further fragments through addFragment. Animated additions go on the back stack, so
 * the up arrow and the back button pop them one at a time before the activity itself finishes.
 * Entry and exit use matching slide transitions: showSmilesOverview slides in from the right, and
 * finish slides back out to the right.
 */
package com.telvitix.akwizz.smilesscreen

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.telvitix.akwizz.R
import com.telvitix.akwizz.databinding.ActivitySmilesOverviewBinding
import com.telvitix.akwizz.util.BaseActivity

class SmilesOverviewActivity : BaseActivity(), SmilesFragmentsListener {
    private val TAG = "SmilesOverviewActivity"

    private lateinit var binding: ActivitySmilesOverviewBinding

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_smiles_overview)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Only on first creation, because after recreation the fragment manager restores the list
        // itself and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            addFragment(FragmentTransactionsList(), false)
        }
    }

    override fun addFragment(fragment: Fragment, withAnimation : Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        // Non-animated adds, such as the initial list, stay off the back stack, so pressing back
        // on the list finishes the activity instead of leaving an empty container.
        if (withAnimation) {
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
            transaction.addToBackStack("transactions")
        }

        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost that the change can be lost if the activity is then recreated.
        transaction
            .add(R.id.fragment_container, fragment)
            .commitAllowingStateLoss()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    companion object {
        fun showSmilesOverview(activity: Activity) {

            val intent = Intent(activity, SmilesOverviewActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }
}
