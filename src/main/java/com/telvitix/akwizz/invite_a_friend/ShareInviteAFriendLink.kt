/*
 * Builds Branch deep links that carry the current user's referral details and hands them to the
 * system share sheet. shareInviteAFriendLink shares a general invitation whose texts can be
 * overridden from a JSON object. shareCampaignLink shares one campaign, picks its texts by
 * campaign type and adds the campaign id to the link metadata. Both functions return without
 * sharing when the user is null, request a short URL synchronously and start an ACTION_SEND
 * chooser from the given activity.
 */
package com.telvitix.akwizz.invite_a_friend

import android.app.Activity
import android.content.Intent

import com.telvitix.akwizz.R
import com.telvitix.akwizz.data.UrlUtils
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.CampaignType
import com.telvitix.akwizz.data.model.User

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.LinkProperties

import org.json.JSONObject

/**
 * Each text comes from its key in properties when that key is present, and otherwise from a string
 * resource. For example, properties {"X_DESCRIPTION_HEADLINE": "Join us"} makes title "Join us"
 * for both the link object and the chooser, while the other texts keep their resource defaults. A
 * null properties uses every default.
 */
fun shareInviteAFriendLink(activity: Activity, userIn: User?, properties: JSONObject? = null) {

    val user = userIn ?: return

    val description = if (properties != null && properties.has("X_DESCRIPTION")) properties.getString("X_DESCRIPTION") else activity.getString(R.string.invite_description)
    val subject = if (properties != null && properties.has("X_SUBJECT")) properties.getString("X_SUBJECT") else activity.getString(R.string.invite_subject)
    val imageUrl = if (properties != null && properties.has("X_PREVIEW_IMAGE_URL")) properties.getString("X_PREVIEW_IMAGE_URL") else activity.getString(R.string.invite_image_url)
    val linkTitle = if (properties != null && properties.has("X_LINK_TITLE")) properties.getString("X_LINK_TITLE") else activity.getString(R.string.invite_teaser)
    val title = if (properties != null && properties.has("X_DESCRIPTION_HEADLINE")) properties.getString("X_DESCRIPTION_HEADLINE") else activity.getString(R.string.invite_object_title)

    val linkProperties = LinkProperties()

    // The referrer's id hash, email and nickname are attached to the link as custom metadata.
    val metaData = ContentMetadata()
            .addCustomMetadata("ReferredByUserIdHash", user.userIdHash)
            .addCustomMetadata("ReferredByEmail", user.emailAddress)
            .addCustomMetadata("ReferredByNickname", user.nickname)

    val buo = BranchUniversalObject()
            .setCanonicalIdentifier("profile/invite1")
            .setTitle(title)
            .setContentDescription(description)
            .setContentImageUrl(imageUrl)
            .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
            .setContentMetadata(metaData)

    // getShortUrl returns the link as a String, so the URL is resolved before the share intent is
    // built.
    val shareUrl = buo.getShortUrl(activity, linkProperties, true)

    // The shared text is the URL alone; the description goes into EXTRA_TITLE, and the headline
    // titles the chooser.
    val sendIntent = Intent().apply {
        action = Intent.ACTION_SEND

        putExtra(Intent.EXTRA_TITLE, description)
        putExtra(Intent.EXTRA_TEXT, shareUrl)

        type = "text/plain"
    }

    val shareIntent = Intent.createChooser(sendIntent, title)
    activity.startActivity(shareIntent)
}

fun shareCampaignLink(activity: Activity, userIn: User?, campaign: AbstractCampaign) {
    val user = userIn ?: return
    // A null result from createImageUrl becomes an empty string, which is then passed on as the
    // content image URL.
    var imageUrl = UrlUtils.createImageUrl(campaign.campaignImage, true) ?: ""

    var title = activity.getString(R.string.branch_share_dialog_title)
    var description: String
    var subject: String
    var teaser: String
    var objectTitle: String

    // Each branch assigns all four texts from that type's string resources; for example, a SALES
    // campaign takes the share_campaign_sales_* strings. A new CampaignType needs its own branch
    // here before the later reads of these variables will compile.
    when(campaign.campaignType()) {
        CampaignType.DEFAULT -> {
            description = activity.getString(R.string.share_campaign_default_description)
            subject = activity.getString(R.string.share_campaign_default_subject)
            teaser = activity.getString(R.string.share_campaign_default_teaser)
            objectTitle = activity.getString(R.string.share_campaign_default_object_title)
        }
        CampaignType.EDITORIAL -> {
            description = activity.getString(R.string.share_campaign_editorial_description)
            subject = activity.getString(R.string.share_campaign_editorial_subject)
            teaser = activity.getString(R.string.share_campaign_editorial_teaser)
            objectTitle = activity.getString(R.string.share_campaign_editorial_object_title)
        }
        CampaignType.SALES -> {
            description = activity.getString(R.string.share_campaign_sales_description)
            subject = activity.getString(R.string.share_campaign_sales_subject)
            teaser = activity.getString(R.string.share_campaign_sales_teaser)
            objectTitle = activity.getString(R.string.share_campaign_sales_object_title)
        }
    }

    val linkProperties = LinkProperties()

    // Besides the referrer fields, the campaign id is stored as a string under
    // X_PLAYOUT_CAMPAIGN_ID.
    val metaData = ContentMetadata()
            .addCustomMetadata("ReferredByUserIdHash", user.userIdHash)
            .addCustomMetadata("ReferredByEmail", user.emailAddress)
            .addCustomMetadata("ReferredByNickname", user.nickname)
            .addCustomMetadata("ReferredByNickname", user.nickname)
            .addCustomMetadata("X_PLAYOUT_CAMPAIGN_ID", campaign.id.toString())

    val buo = BranchUniversalObject()
            .setCanonicalIdentifier("profile/invite1")
            .setTitle(objectTitle)
            .setContentDescription(description)
            .setContentImageUrl(imageUrl)
            .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
            .setContentMetadata(metaData)

    val shareUrl = buo.getShortUrl(activity, linkProperties, true)

    val sendIntent = Intent().apply {
        action = Intent.ACTION_SEND

        putExtra(Intent.EXTRA_TITLE, description)
        putExtra(Intent.EXTRA_TEXT, shareUrl)

        type = "text/plain"
    }

    // The chooser is titled with the type-specific object title, which is also the link object's
    // title.
    val shareIntent = Intent.createChooser(sendIntent, objectTitle)
    activity.startActivity(shareIntent)
}
