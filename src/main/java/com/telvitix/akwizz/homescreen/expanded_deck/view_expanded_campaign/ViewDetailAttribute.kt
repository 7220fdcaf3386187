/*
 * A compound view that shows one campaign attribute as an icon, a title and a description, chosen
 * either from a "user likes" flag or from a category tag. The layout is inflated once in the
 * constructor, so setCategoryTag can be called straight after creation. The like flag wins over
 * any tag. Otherwise the tag key is tested against an ordered chain of substrings, and the first
 * match decides what is shown.
 */
package com.telvitix.akwizz.homescreen.expanded_deck.view_expanded_campaign

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.telvitix.akwizz.R
import com.telvitix.akwizz.data.model.CategoryTag
import com.telvitix.akwizz.data.model.CategoryType

class ViewDetailAttribute @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var image: ImageView
    private lateinit var title: TextView
    private lateinit var description: TextView
    /**
     * Written only when a valid attribute tag is applied. The like branch and a null tag leave the
     * previously stored tag in place.
     */
    private var tag: CategoryTag? = null

    init {
        initializeViews(context)
    }

    private fun initializeViews(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as the root attaches the inflated children directly to this
        // ConstraintLayout. The findViewById calls below depend on that, so they must run after
        // this line.
        inflater.inflate(R.layout.view_detailed_attr, this)

        image = findViewById(R.id.image)
        title = findViewById(R.id.title)
        description = findViewById(R.id.description)
    }

    /**
     * Nothing is reset before the branches run. With userLikesCampaign false and a null tag, or a
     * tag that matches no branch, the icon and texts keep whatever they showed last.
     */
    fun setCategoryTag(categoryTag: CategoryTag?,
                       userLikesCampaign: Boolean) {

        // When liked, categoryTag is ignored entirely: it is neither type-checked nor stored.
        if(userLikesCampaign) {
            image.setImageResource(R.drawable.ic_thumb_up)
            image.setBackgroundResource(R.drawable.background_campaign_attr_like)

            title.setText(R.string.attr_campaign_title_like)
            description.setText(R.string.attr_campaign_description_like)
        }
        else if(categoryTag != null) {
            // Only ATTRIBUTE tags are accepted. Any other type throws before the tag field or any
            // view is touched.
            if(categoryTag.categoryType != CategoryType.ATTRIBUTE) {
                throw IllegalArgumentException("Attribute tag must have 'CAMPAIGN_ATTRIBUTE' type")
            }

            tag = categoryTag
            // Matching uses contains, and the order of the checks is significant. For example, a
            // key "PROMO_FREE_SMILES_30" contains both "FREE" and "SMILES_30", but it reaches the
            // FREE branch first and shows the free-campaign content.
            if(categoryTag.key.contains("2XSMILES")) {
                image.setImageResource(R.drawable.attr_campaign_2x_smiles)
                // The promotion circle background is shared by the 2x and 3x smiles attributes
                // only.
                image.setBackgroundResource(R.drawable.background_campaign_attr_circle_promotion)

                title.setText(R.string.attr_campaign_title_2x_smiles)
                description.setText(R.string.attr_campaign_description_2x_smiles)
            }
            else if (categoryTag.key.contains("3XSMILES")) {
                image.setImageResource(R.drawable.attr_campaign_3x_smiles)
                image.setBackgroundResource(R.drawable.background_campaign_attr_circle_promotion)

                title.setText(R.string.attr_campaign_title_3x_smiles)
                description.setText(R.string.attr_campaign_description_3x_smiles)
            }
            else if (categoryTag.key.contains("XMAS_TREE")) {
                image.setImageResource(R.drawable.attr_campaign_xmas_tree)
                // The seasonal attributes (xmas tree here and easter below) each use their own
                // background instead of the shared circle.
                image.setBackgroundResource(R.drawable.background_campaign_attr_xmas)

                title.setText(R.string.attr_campaign_title_xmas_tree)
                description.setText(R.string.attr_campaign_description_xmas_tree)
            }
            else if (categoryTag.key.contains("EASTER_EGG")) {
                image.setImageResource(R.drawable.attr_easter_egg)
                image.setBackgroundResource(R.drawable.background_campaign_attr_easter)

                title.setText(R.string.attr_campaign_title_easter)
                description.setText(R.string.attr_campaign_description_easter)
            }
            else if (categoryTag.key.contains("COSTS")) {
                image.setImageResource(R.drawable.attr_campaign_pay)
                // This plain circle background is reused by every keyed branch from COSTS through
                // SMILES_60.
                image.setBackgroundResource(R.drawable.background_campaign_attr_circle)

                title.setText(R.string.attr_campaign_title_costs)
                description.setText(R.string.attr_campaign_description_costs)
            }
            else if (categoryTag.key.contains("FREE")) {
                image.setImageResource(R.drawable.attr_campaign_free)
                image.setBackgroundResource(R.drawable.background_campaign_attr_circle)

                title.setText(R.string.attr_campaign_title_free)
                description.setText(R.string.attr_campaign_description_free)
            }
            else if (categoryTag.key.contains("SPECIFY_DATA")) {
                image.setImageResource(R.drawable.attr_campaign_dates)
                image.setBackgroundResource(R.drawable.background_campaign_attr_circle)

                title.setText(R.string.attr_campaign_title_data)
                description.setText(R.string.attr_campaign_description_data)
            }
            else if (categoryTag.key.contains("REFUND_14")) {
                image.setImageResource(R.drawable.attr_campaign_refund_policy)
                image.setBackgroundResource(R.drawable.background_campaign_attr_circle)

                title.setText(R.string.attr_campaign_title_refund_14)
                description.setText(R.string.attr_campaign_description_refund_14)
            }
            else if (categoryTag.key.contains("SMILES_NOW")) {
                image.setImageResource(R.drawable.attr_campaign_smiles_now)
                image.setBackgroundResource(R.drawable.background_campaign_attr_circle)

                title.setText(R.string.attr_campaign_title_smiles_now)
                description.setText(R.string.attr_campaign_description_smiles_now)
            }
            else if (categoryTag.key.contains("SMILES_30")) {
                image.setImageResource(R.drawable.attr_campaign_smiles_30_day)
                image.setBackgroundResource(R.drawable.background_campaign_attr_circle)

                title.setText(R.string.attr_campaign_title_smiles_30)
                description.setText(R.string.attr_campaign_description_smiles_30)
            }
            else if (categoryTag.key.contains("SMILES_60")) {
                image.setImageResource(R.drawable.attr_campaign_smiles_60_day)
                image.setBackgroundResource(R.drawable.background_campaign_attr_circle)

                title.setText(R.string.attr_campaign_title_smiles_60)
                description.setText(R.string.attr_campaign_description_smiles_60)
            }
            else if (categoryTag.isTvsApproved) {
                image.setImageResource(R.drawable.ic_icon_guetesiegel)
                // Unlike the other branches, this background comes from a color resource rather
                // than a shaped drawable.
                image.setBackgroundResource(R.color.colorBackground)

                title.setText(R.string.attr_campaign_title_tvs_checked)
                description.setText(R.string.attr_campaign_description_tvs_checked)
            }
        }
    }
}
