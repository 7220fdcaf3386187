/*
 * Carries the general tracker's response across Android parcels, and builds copies and Gson JSON
 * strings of campaigns and challenges. GeneralTrackerResponse writes its six fields in a fixed
 * order in writeToParcel, its Parcel constructor reads them back in that same order, and CREATOR
 * is the entry point Android uses to rebuild it. The campaign helpers rebuild a campaign as either
 * an OfferwallCampaign or a plain Campaign from the same constructor fields, then set the mutable
 * fields afterwards. copyAbstract keeps the challenges, while the JSON form swaps them for an
 * empty list.
 */
package com.telvitix.akwizz.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * Response of the general tracker.
 * All parts except the campaign ids are optional.
 */
data class GeneralTrackerResponse(
        val campaigns: List<Campaign>?,
        val notifications: List<Notification>?,
        val user: User?,
        val rewards: List<Reward>?,
        val campaignIds: List<Long>,
        val location: Location?
) : Parcelable {

    /**
     * Fields are read in exactly the order writeToParcel writes them, so changing one side without
     * the other misaligns every later field. Rewards and campaign ids are always read into fresh
     * ArrayLists, so this constructor never produces a null rewards list.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(source: Parcel) : this(
            source.readSerializable() as List<Campaign>?,
            source.readSerializable() as List<Notification>?,
            source.readParcelable<Parcelable>(User::class.java.classLoader) as User?,
            ArrayList<Reward>().apply { source.readList(this, Reward::class.java.classLoader) },
            ArrayList<Long>().apply { source.readList(this, Long::class.java.classLoader) },
            source.readParcelable<Parcelable>(Location::class.java.classLoader) as Location?
    )

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeSerializable needs a Serializable value, so each list is copied into an ArrayList,
        // and a null list is written as null.
        dest.writeSerializable(campaigns?.let { ArrayList(it) })
        dest.writeSerializable(notifications?.let { ArrayList(it) })
        dest.writeParcelable(user as Parcelable?, 0)
        dest.writeList(rewards)
        dest.writeList(campaignIds)
        dest.writeParcelable(location as Parcelable?, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GeneralTrackerResponse> = object : Parcelable.Creator<GeneralTrackerResponse> {
            override fun createFromParcel(source: Parcel): GeneralTrackerResponse = GeneralTrackerResponse(source)
            override fun newArray(size: Int): Array<GeneralTrackerResponse?> = arrayOfNulls(size)
        }
    }
}



/**
 * Returns true only for OfferwallCampaign instances, so a plain Campaign counts as not generated.
 */
fun <T : AbstractCampaign> T.isGenerated(): Boolean {
    return this is OfferwallCampaign
}

/**
 * Copies this campaign; every field passed as null keeps the value of this campaign.
 */
fun <T : AbstractCampaign> T.copyAbstract(
    campaignVisibilityType: AbstractCampaign.CampaignVisibilityType? = null,
    listIndex: Int? = null,
    sectionName: String? = null,
    tabName: String? = null,
    inFavorites: Boolean? = null,
    internalId: Long? = null,
    metrics: CampaignMetrics? = null

): T {
    // Only two outcomes are possible: offerwall campaigns keep their API offer id and provider,
    // and every other campaign loses any subtype-specific fields. The same challenges list
    // reference is passed to the new campaign.
    @Suppress("UNCHECKED_CAST")
    val newCampaign: AbstractCampaign = if (this is OfferwallCampaign) {
        OfferwallCampaign(id, campaignImage, overviewImage, internalName, brandName, description, headline,
                rtaOnly, campaignGroup, playoutPriority, challenges, categoryTags, businessCampaignGroup,
                hashKey, properties, apiOfferId, apiProvider)
    } else {
        // any other campaign is rebuilt as a plain Campaign
        Campaign(id, campaignImage, overviewImage, internalName, brandName, description, headline,
                rtaOnly, campaignGroup, playoutPriority, challenges as List<Challenge>, categoryTags,
                businessCampaignGroup, hashKey, properties)
    }
    // Inside apply, this@copyAbstract is the source campaign and the bare names are the override
    // parameters. A null override falls back to the source value, so a field cannot be cleared to
    // null this way. For example, listIndex = null with a source listIndex of 4 gives 4.
    newCampaign.apply {
        // Attributes are assigned by reference, so the copy and the source share one attributes
        // object.
        newCampaign.attributes = this@copyAbstract.attributes
        newCampaign.campaignVisibilityType = campaignVisibilityType ?: this@copyAbstract.campaignVisibilityType
        newCampaign.listIndex = listIndex ?: this@copyAbstract.listIndex
        newCampaign.sectionName = sectionName ?: this@copyAbstract.sectionName
        newCampaign.tabName = tabName ?: this@copyAbstract.tabName
        newCampaign.inFavorites = inFavorites ?: this@copyAbstract.inFavorites
        newCampaign.internalId = internalId ?: this@copyAbstract.internalId
        newCampaign.metrics = metrics ?: this@copyAbstract.metrics
    }
    @Suppress("UNCHECKED_CAST")
    return (newCampaign as T)
}

/**
 * generate a json string for this [AbstractCampaign].
 *
 * challenges are left out; metrics and the internal id are not copied.
 */
fun AbstractCampaign.toJsonString(gson: Gson): String {
    // Challenges are replaced by an empty list so the JSON carries none of them.
    val jsonCampaign: AbstractCampaign = if (this is OfferwallCampaign) {
        OfferwallCampaign(id, campaignImage, overviewImage, internalName, brandName, description, headline,
                rtaOnly, campaignGroup, playoutPriority, emptyList(), categoryTags, businessCampaignGroup,
                hashKey, properties, apiOfferId, apiProvider)
    } else {
        Campaign(id, campaignImage, overviewImage, internalName, brandName, description, headline,
                rtaOnly, campaignGroup, playoutPriority, emptyList(), categoryTags, businessCampaignGroup,
                hashKey, properties)
    }
    jsonCampaign.apply {
        // Nullable fields are set only when the source has a value; otherwise the value left by
        // the constructor stays.
        this@toJsonString.campaignVisibilityType?.let { jsonCampaign.campaignVisibilityType = it }
        this@toJsonString.listIndex?.let { jsonCampaign.listIndex = it }
        this@toJsonString.sectionName?.let { jsonCampaign.sectionName = it }
        this@toJsonString.tabName?.let { jsonCampaign.tabName = it }
        // inFavorites and attributes are copied unconditionally, even without a value check.
        jsonCampaign.inFavorites = this@toJsonString.inFavorites
        jsonCampaign.attributes = this@toJsonString.attributes
    }
    return gson.toJson(jsonCampaign).toString()
}

/**
 * generate a json string for this [AbstractChallenge].
 *
 * will keep all fields of [AbstractChallenge].
 */
fun AbstractChallenge.toJsonString(gson: Gson): String {
    // A Challenge is rebuilt field by field, and any other challenge is cast to
    // GeneratedChallenge.
    return if (this is Challenge) {
        gson.toJson(Challenge(id, pointsAwarded, maxAwards, challengeType, sdkType, buttonImage, goalUrl,
                removeGoalUrl, abortGoalUrl, properties, url, targetUrl, showJumpPage, browserType,
                completionType)).toString()
    } else {
        // The generated form also serializes idToShow and tagIds on top of the shared challenge
        // fields.
        gson.toJson(GeneratedChallenge(id, pointsAwarded, maxAwards, challengeType, sdkType, buttonImage, goalUrl,
                removeGoalUrl, abortGoalUrl, properties, url, targetUrl, showJumpPage, browserType,
                completionType, (this as GeneratedChallenge).idToShow, tagIds)).toString()
    }
}
