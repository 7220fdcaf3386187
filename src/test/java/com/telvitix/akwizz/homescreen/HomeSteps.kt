package com.telvitix.akwizz.homescreen

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.telvitix.akwizz.R
import com.telvitix.akwizz.homescreen.campaigns_list.view_tiles.CampaignTile
import com.telvitix.akwizz.homescreen.campaigns_list.view_tiles.CampaignsAdapter
import com.telvitix.akwizz.homescreen.campaigns_list.view_tiles.CardViewHolder
import com.telvitix.akwizz.homescreen.campaigns_list.view_tiles.TilesView
import com.telvitix.akwizz.host.Device
import org.junit.Assert.assertNotNull

/** What a user sees and taps on Home, for the tests. */

fun HomeActivity.tabTitles(): List<String> = findViewById<TabLayout>(R.id.tab_layout).let { tabs ->
    (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
}

fun Device.selectTab(home: HomeActivity, title: String) {
    val tabs = home.findViewById<TabLayout>(R.id.tab_layout)
    (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text.toString() == title }.select()
    drawFrames(home)
}

/** Draws the screen for a while: scrolls, the drawer and bound values move on with the frames. */
fun Device.drawFrames(activity: Activity) {
    val root = activity.window.decorView
    val frame = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    repeat(20) {
        root.draw(Canvas(frame))
        settle(50)
    }
}

/** The tab page in front: the TilesView the pager shows. */
fun HomeActivity.page(): TilesView {
    val pager = findViewById<ViewPager>(R.id.view_pager)
    return (0 until pager.childCount).map { pager.getChildAt(it) }.filterIsInstance<TilesView>()
        .first { it.left == pager.scrollX }
}

val TilesView.tiles get() = (adapter as CampaignsAdapter).tiles

/** The card of [campaignId] on the page in front, scrolled into view. */
fun Device.card(home: HomeActivity, campaignId: Long): CardViewHolder {
    val page = home.page()
    val position = page.tiles.indexOfFirst { it is CampaignTile && it.data.id == campaignId }
    page.scrollToPosition(position)
    settle(300)
    val holder = (0 until page.childCount).map { page.getChildViewHolder(page.getChildAt(it)) }
        .firstOrNull { it.adapterPosition == position } as CardViewHolder?
    assertNotNull("card of campaign $campaignId on the page", holder)
    return holder!!
}

fun Device.tap(view: View) {
    view.performClick()
    settle()
}
