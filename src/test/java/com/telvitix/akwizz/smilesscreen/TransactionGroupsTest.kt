/*
 * Checks how the smiles overview splits transactions into approved, validating and rejected
 * groups, with no backend records involved. JSON built here is parsed with the app's RestAPI.gson
 * and pushed straight into the screen's view model. The test gets the same SmilesOverviewViewModel
 * the list fragment uses by building a ViewModelProvider with that fragment's factory. It then
 * sets transactions and settles before reading each list's brand texts. It also covers the
 * collapsed approved group and the hiding of empty groups.
 */
package com.telvitix.akwizz.smilesscreen

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.gson.reflect.TypeToken
import com.telvitix.akwizz.BackendRule
import com.telvitix.akwizz.R
import com.telvitix.akwizz.data.api.RestAPI
import com.telvitix.akwizz.data.model.TransactionSmiles
import com.telvitix.akwizz.host.Device
import com.telvitix.akwizz.onboard
import com.telvitix.akwizz.userscreen.openFromMenu
import com.telvitix.akwizz.texts
import com.telvitix.akwizz.util.Resource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How the smiles overview groups the transactions the backend sends, read as the app reads the answer. */
@RunWith(RobolectricTestRunner::class)
class TransactionGroupsTest {
    @get:Rule
    val env = BackendRule(synchronous = false)
    private val device = Device()

    /**
     * Entry i gets id i+1, the brand "Marke i+1" and (i+1)*10 points, so a row's brand shows which
     * position it came from; for example, the fourth status gives id 4, "Marke 4" and 40 points.
     */
    private fun transactions(vararg statuses: String): List<TransactionSmiles> {
        val json = statuses.mapIndexed { i, status ->
            """{"id":${i + 1},"createdAt":${System.currentTimeMillis()},"confirmedAt":0,
               "creditor":{"id":1,"depositorType":"USER"},"debitor":{"id":1002,"depositorType":"CAMPAIGN"},
               "currentPoints":0,"pointsCredited":${(i + 1) * 10},"campaignBrandName":"Marke ${i + 1}",
               "campaignId":1002,"challengeId":2004,"status":"$status"}"""
        }.joinToString(",", "[", "]")
        // RestAPI.gson parses with the app's own field mapping, and the anonymous TypeToken keeps
        // the List element type that erasure would otherwise drop.
        return RestAPI.gson.fromJson(json, object : TypeToken<List<TransactionSmiles>>() {}.type)
    }

    private fun rows(screen: SmilesOverviewActivity, list: Int): List<String> {
        val view = screen.findViewById<ViewGroup>(list)
        view.measure(0, 0)
        view.layout(0, 0, 1080, 1920)
        // Only the brand lines are kept, so the dates and amounts in each row do not enter the
        // comparison.
        return texts(view).filter { it.startsWith("Marke") }
    }

    @Test
    fun confirmedAreApprovedRejectedApartAndEveryOtherStatusIsValidated() {
        device.openFromMenu(device.onboard(), R.id.btn_smiles_overview)
        val screen = device.top as SmilesOverviewActivity
        // The activity is the store owner, so the provider returns the instance already held
        // there, if any, instead of making a new one; single() requires exactly one
        // FragmentTransactionsList.
        val viewModel = ViewModelProvider(screen, screen.supportFragmentManager.fragments.filterIsInstance<FragmentTransactionsList>()
            .single().factory)[SmilesOverviewViewModel::class.java]

        // By position, CONFIRMED sits at 1, 3, 6 and 8, REJECTED at 4, and PENDING, PROVISIONAL
        // and IN_REVIEW at 2, 5 and 7, which yields the three lists expected below.
        viewModel.transactions.value = Resource.success(
            transactions("CONFIRMED", "PENDING", "CONFIRMED", "REJECTED", "PROVISIONAL", "CONFIRMED", "IN_REVIEW", "CONFIRMED"))
        device.settle(500)

        assertEquals(listOf("Marke 2", "Marke 5", "Marke 7"), rows(screen, R.id.validating_list))
        assertEquals(listOf("Marke 4"), rows(screen, R.id.rejected_list))
        // a closed group shows three, the header opens it
        assertEquals(listOf("Marke 1", "Marke 3", "Marke 6"), rows(screen, R.id.approved_list))
        // Approved has four entries against three shown, so its expand label is visible;
        // validating has exactly three, so its label stays hidden.
        val expand = screen.findViewById<TextView>(R.id.tv_approved_expand)
        assertTrue(expand.isShown)
        assertFalse(screen.findViewById<View>(R.id.tv_validating_expand).isShown)
        screen.findViewById<View>(R.id.approved_header).performClick()
        device.settle(500)
        assertEquals(listOf("Marke 1", "Marke 3", "Marke 6", "Marke 8"), rows(screen, R.id.approved_list))
        // Once the group is open, the same label switches to its collapse text.
        assertEquals("Weniger anzeigen", expand.text.toString())

        // groups without transactions are hidden
        viewModel.transactions.value = Resource.success(transactions("CONFIRMED"))
        device.settle(500)
        assertEquals(listOf("Marke 1"), rows(screen, R.id.approved_list))
        assertFalse(screen.findViewById<View>(R.id.validating_container).isShown)
        assertFalse(screen.findViewById<View>(R.id.rejected_container).isShown)
    }
}
