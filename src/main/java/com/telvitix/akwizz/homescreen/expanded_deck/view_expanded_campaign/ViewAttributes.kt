/*
 * Shows a campaign's attributes as a row of up to ten icons inside a ConstraintLayout.
 * Construction inflates the attribute layout into this view and creates an empty slot list, and
 * onFinishInflate then fills that list with the ten ImageViews in slot order. setCampaign walks
 * the attributes, gives each recognised one the next free slot with its icon and background, and
 * hides the unused slots, or hides the whole view when there are no attributes. setCampaign
 * indexes into the slot list, so onFinishInflate must run before it.
 */
package com.telvitix.akwizz.homescreen.expanded_deck.view_expanded_campaign

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.telvitix.akwizz.R
import com.telvitix.akwizz.data.model.AbstractCampaign

class ViewAttributes : ConstraintLayout {
    /**
     * Slots in display order, with index 0 filled first by setCampaign; the list stays empty until
     * onFinishInflate runs.
     */
    private lateinit var images : MutableList<ImageView>
    private var campaign: AbstractCampaign? = null

    /**
     * Both shorter constructors chain to the three-argument one, with null attributes or a zero
     * default style, so every path inflates the layout.
     */
    constructor(context: Context) : this(context, null)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initializeViews(context)
    }

    /**
     * Because this view is passed as the root, inflate attaches the layout's children directly to
     * it.
     */
    private fun initializeViews(context: Context) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_campaign_attributes, this)
        images = ArrayList()
    }

    /**
     * The framework calls this only after the view itself is inflated from XML. A view built only
     * in code keeps an empty list, and setCampaign would then fail on the first recognised
     * attribute.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        images.add(this.findViewById(R.id.iv_1))
        images.add(this.findViewById(R.id.iv_2))
        images.add(this.findViewById(R.id.iv_3))
        images.add(this.findViewById(R.id.iv_4))
        images.add(this.findViewById(R.id.iv_5))
        images.add(this.findViewById(R.id.iv_6))
        images.add(this.findViewById(R.id.iv_7))
        images.add(this.findViewById(R.id.iv_8))
        images.add(this.findViewById(R.id.iv_9))
        images.add(this.findViewById(R.id.iv_10))
    }

    /**
     * Attributes are sorted by name but matched on key, so slot order follows the names. Each
     * attribute takes the first branch whose substring its key contains, and one that matches none
     * takes no slot. For example, names sorting as COSTS, UNKNOWN, XMAS_TREE fill slots 0 and 1
     * and leave 2 to 9 GONE. An eleventh matching attribute indexes past the ten slots and throws
     * IndexOutOfBoundsException.
     */
    fun setCampaign(campaign: AbstractCampaign) {
        this.campaign = campaign
        if (campaign.attributes.isNotEmpty()) {
            this.visibility = VISIBLE
            var imagesCount = 0
            for (tag in campaign.attributes.sortedBy { it.name }) {
                when {
                    // 3XSMILES is tested before 2XSMILES and the SMILES_ branches, so a key that
                    // contains several of these strings gets the earliest branch's icon.
                    tag.key.contains("3XSMILES") -> {
                        images[imagesCount].setImageResource(R.drawable.attr_campaign_3x_smiles)
                        images[imagesCount].setBackgroundResource(R.drawable.background_campaign_attr_circle_promotion)
                        imagesCount++
                    }
                    tag.key.contains("2XSMILES") -> {
                        images[imagesCount].setImageResource(R.drawable.attr_campaign_2x_smiles)
                        images[imagesCount].setBackgroundResource(R.drawable.background_campaign_attr_circle_promotion)
                        imagesCount++
                    }
                    tag.key.contains("XMAS_TREE") -> {
                        images[imagesCount].setImageResource(R.drawable.attr_campaign_xmas_tree)
                        images[imagesCount].setBackgroundResource(R.drawable.background_campaign_attr_xmas)
                        imagesCount++
                    }
                    tag.key.contains("EASTER_EGG") -> {
                        images[imagesCount].setImageResource(R.drawable.attr_easter_egg)
                        images[imagesCount].setBackgroundResource(R.drawable.background_campaign_attr_easter)
                        imagesCount++
                    }
                    tag.key.contains("COSTS") -> {
                        images[imagesCount].setImageResource(R.drawable.attr_campaign_pay)
                        images[imagesCount].setBackgroundResource(R.drawable.background_campaign_attr_circle)
                        imagesCount++
                    }
                    tag.key.contains("FREE") -> {
                        images[imagesCount].setImageResource(R.drawable.attr_campaign_free)
                        images[imagesCount].setBackgroundResource(R.drawable.background_campaign_attr_circle)
                        imagesCount++
                    }
                    tag.key.contains("SPECIFY_DATA") -> {
                        images[imagesCount].setImageResource(R.drawable.attr_campaign_dates)
                        images[imagesCount].setBackgroundResource(R.drawable.background_campaign_attr_circle)
                        imagesCount++
                    }
                    tag.key.contains("REFUND_14") -> {
                        images[imagesCount].setImageResource(R.drawable.attr_campaign_refund_policy)
                        images[imagesCount].setBackgroundResource(R.drawable.background_campaign_attr_circle)
                        imagesCount++
                    }
                    tag.key.contains("SMILES_NOW") -> {
                        images[imagesCount].setImageResource(R.drawable.attr_campaign_smiles_now)
                        images[imagesCount].setBackgroundResource(R.drawable.background_campaign_attr_circle)
                        imagesCount++
                    }
                    tag.key.contains("SMILES_30") -> {
                        images[imagesCount].setImageResource(R.drawable.attr_campaign_smiles_30_day)
                        images[imagesCount].setBackgroundResource(R.drawable.background_campaign_attr_circle)
                        imagesCount++
                    }
                    tag.key.contains("SMILES_60") -> {
                        images[imagesCount].setImageResource(R.drawable.attr_campaign_smiles_60_day)
                        images[imagesCount].setBackgroundResource(R.drawable.background_campaign_attr_circle)
                        imagesCount++
                    }
                }
            }
            // Show the filled image slots and hide those that no attribute filled
            for (i in 0 until images.count()) {
                images[i].visibility = if (i < imagesCount) VISIBLE else GONE
            }
        } else {
            // An empty attribute list hides the whole view and leaves each slot's visibility as
            // the previous call set it.
            this.visibility = GONE
        }
    }
}
