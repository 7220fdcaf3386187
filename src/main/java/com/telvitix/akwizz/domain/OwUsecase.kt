/*
 * Expands campaigns that carry an offerwall challenge into one campaign per offer, and keeps every
 * other campaign as it is. For each such campaign, the placeholders in the offerwall URL are
 * filled in. The offer list for that URL is read from storage, or fetched from the API and saved
 * when storage has none. Each offer then becomes an OfferwallCampaign whose challenges are rebuilt
 * from the parent's. Storage serves as a cache for single offers and for lists keyed by URL, and
 * sending a status for an offer clears its entry.
 */
package com.telvitix.akwizz.domain

import com.telvitix.akwizz.data.api.OwApi
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.AbstractChallenge
import com.telvitix.akwizz.data.model.Campaign
import com.telvitix.akwizz.data.model.CampaignMetrics
import com.telvitix.akwizz.data.model.CategoryTag
import com.telvitix.akwizz.data.model.CategoryType
import com.telvitix.akwizz.data.model.GeneratedChallenge
import com.telvitix.akwizz.data.model.OfferwallCampaign
import com.telvitix.akwizz.data.model.OfferwallObject
import com.telvitix.akwizz.data.model.OwStatusBody
import com.telvitix.akwizz.data.storage.IStorage
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.Response
import kotlin.math.min

class OwUsecase(private val owApi: OwApi, private val storage: IStorage): IOwUseCase {


    /**
     * Any error from the storage lookup, not just a missing entry, falls through to the network
     * call. Only a successful API response is saved; a failed one is passed to the caller unsaved.
     */
    override fun getOfferwallObject(
        apiProvider: String,
        apiOfferId: String
    ): Single<Response<OfferwallObject>> {
        //first look for a stored offerwall object
        return storage.getOwObject(apiOfferId, apiProvider).map {
            // The stored object is wrapped as a successful Response so callers get the same type
            // from cache and network.
            Response.success(it)
        }.onErrorResumeNext {
            owApi.getOfferwallObject(apiProvider, apiOfferId).doOnSuccess {
                if (it.isSuccessful) {
                    val offerwallObject = it.body()!!
                    //add new mapping to storage
                    storage.saveOwObject(offerwallObject)
                }
            }
        }
    }

    override fun handleOfferwallCampaigns(
        campaigns: List<Campaign>,
        adId: String,
        userIdHash: String,
        countryShort: String
    ): Single<List<AbstractCampaign>> {

        //create one single per offerwall
        val owCampaignSingles =
            campaigns.filter { campaign ->
                campaign.challenges.any { challenge ->
                    challenge.isOfferwall
                }
            }.map { owCampaign ->
                val owChallenge = owCampaign.challenges.firstOrNull { challenge ->
                    challenge.isOfferwall
                }

                // Tags and attributes are pooled from every input campaign, so an offer may point
                // at a tag owned by a different campaign.
                val allCategoryTags = campaigns.flatMap { campaign ->
                    campaign.categoryTags
                }.distinct()
                val allAttributes = campaigns.flatMap { campaign ->
                    campaign.attributes
                }.distinct()

                // Only the first offerwall challenge's URL is used. For example,
                // "...?a=__ADID__&c=__COUNTRY_CODE__" with adId "x1" and countryShort "DE" becomes
                // "...?a=x1&c=DE".
                val offerwallUrl = owChallenge?.properties?.X_OFFERWALL_URL
                if (offerwallUrl != null) {
                    val formattedUrl = offerwallUrl.replace("__ADID__", adId)
                        .replace("__USER__", userIdHash)
                        .replace("__COUNTRY_CODE__", countryShort)

                    getOfferwallCampaigns(
                        formattedUrl,
                        allCategoryTags,
                        allAttributes,
                        owCampaign
                    )
                } else {
                    // Such a campaign adds nothing to the result, because it is also left out of
                    // the non-offerwall list in combineOfferwallSingles.
                    Single.just(emptyList())
                }
            }
        return combineOfferwallSingles(owCampaignSingles, campaigns)
    }

    /**
     * The result lists the non-offerwall campaigns first, in input order, followed by each
     * single's offer campaigns in the order of offerwallSingles. concatMapEager runs up to 16
     * singles at once on the io scheduler but still emits them in source order. An error from any
     * single fails the combined Single.
     */
    private fun combineOfferwallSingles(
        offerwallSingles: List<Single<List<AbstractCampaign>>>,
        campaigns: List<Campaign>
    ): Single<List<AbstractCampaign>> {
        //add campaigns without offerwalls and merge with offerwall campaigns
        val nonOwCampaigns = campaigns.filterNot { campaign ->
            campaign.challenges.any { challenge -> challenge.isOfferwall }
        }


        //subscribe to all offerwall singles and combine them
        val collectionSingle: Single<List<AbstractCampaign>> = Flowable.range(
            0, offerwallSingles.size
        ).concatMapEager({ index ->
            offerwallSingles[index].subscribeOn(Schedulers.io()).toFlowable()
        }, 16, 1).reduce(
            ArrayList<AbstractCampaign>(nonOwCampaigns),
            { accumulated: List<AbstractCampaign>, owCampaigns: List<AbstractCampaign> ->
                (accumulated as MutableList).addAll(owCampaigns)
                // The seed is an ArrayList, so the cast succeeds and the same list is carried
                // through every step. With no offerwall singles, range(0, 0) is empty and reduce
                // emits just the non-offerwall campaigns.
                accumulated
            })

        return collectionSingle
    }



    /**
     * An API failure yields an empty list and saves nothing. Errors from the storage read itself
     * are not caught here.
     */
    override fun getOfferwallCampaigns(
        url: String,
        allCategoryTags: List<CategoryTag>,
        allAttributes: List<CategoryTag>,
        parentCampaign: Campaign
    ): Single<List<AbstractCampaign>> {

        return storage.getOwObjects(url)
            .flatMap {
                // An empty cached list counts as a miss, so a URL that returned no offers is
                // requested again on every call.
                if (it.isEmpty()) {
                    owApi.getOfferwallObjects(url).doOnSuccess { owObjects ->
                        //add all new offerwall mappings to storage
                        storage.saveOwObjects(url, owObjects)
                    }.onErrorResumeNext {
                        Single.just(emptyList())
                    }
                } else {
                    Single.just(it)
                }

            }
            .flatMap { offerwallObjects ->
                //convert offerwall objects into offerwall campaigns
                val offerwallCampaigns = offerwallObjects.map { offerwallObject ->
                    createOfferwallCampaign(
                        parentCampaign,
                        offerwallObject,
                        allCategoryTags,
                        allAttributes
                    )
                }.filterNotNull()
                // Only null offers are dropped here, since createOfferwallCampaign returns null
                // only for a null object.
                Single.just(offerwallCampaigns)
            }
    }


    override fun createOfferwallCampaign(
        parentCampaign: AbstractCampaign,
        offerwallObject: OfferwallObject?,
        allCategoryTags: List<CategoryTag>,
        allAttrubutes: List<CategoryTag>
    ): OfferwallCampaign? {

        if (offerwallObject == null) {
            return null
        }

        // The offer's CAMPAIGN_ATTRIBUTE ids select from the pooled attributes, falling back to
        // the parent's attributes when nothing matches or the list is null. For example, ids [3,
        // 7] against pooled ids 3 and 5 give [3], while [9] gives the parent's attributes.
        val attributes = allAttrubutes.filter {
            offerwallObject.CAMPAIGN_ATTRIBUTE?.contains(it.id) ?: false
        }.takeIf {
            it.isNotEmpty()
        } ?: parentCampaign.attributes


        //try to retrieve category tags for specific section
        val campaignSections = allCategoryTags.filter {
            // Sections and tabs follow the same rule. The fallback keeps only the parent's tags of
            // the matching category type.
            offerwallObject.CAMPAIGN_SECTION?.contains(it.id) ?: false
        }.takeIf {
            it.isNotEmpty()
        } ?: parentCampaign.categoryTags.filter {
            it.categoryType.isSection()
        }

        //try to retrieve category tags for specific tabs
        val campaignTabs = allCategoryTags.filter {
            offerwallObject.CAMPAIGN_TAB?.contains(it.id) ?: false
        }.takeIf {
            it.isNotEmpty()
        } ?: parentCampaign.categoryTags.filter {
            it.categoryType.isTab()
        }


        //add campaign tab for carousel if OW should be shown in carousel
        val categoryTags = campaignSections.union(campaignTabs).toMutableList()

        if (offerwallObject.showInCarousel) {
            // The carousel tag with id 0 is added after the union, so it is appended exactly once
            // and always last.
            categoryTags.add(CategoryTag(0, "CAROUSEL", "name", CategoryType.OTHER))
        }

        // Every campaign built from one parent shares the parent's id; apiOfferId and apiProvider
        // are what tell them apart.
        return OfferwallCampaign(
            parentCampaign.id,
            offerwallObject.imgUrl,
            offerwallObject.imgCarouselUrl,
            parentCampaign.internalName,
            parentCampaign.brandName,
            offerwallObject.description,
            offerwallObject.title,
            parentCampaign.rtaOnly,
            parentCampaign.campaignGroup,
            parentCampaign.playoutPriority,
            combineChallenges(
                parentCampaign,
                offerwallObject
            ),
            categoryTags,
            parentCampaign.businessCampaignGroup,
            null,
            properties = parentCampaign.properties,
            //offerwall specific fields
            apiOfferId = offerwallObject.apiOfferId,
            apiProvider = offerwallObject.apiProvider
        ).apply {
            // Metrics start from the defaults instead of the parent's metrics.
            this.attributes = attributes
            this.metrics = CampaignMetrics.defaultMetrics
        }

    }

    /**
     * Builds the challenge list: regular challenges first, then at most one offerwall challenge
     * appended last.
     */
    private fun combineChallenges(
        parentCampaign: AbstractCampaign,
        offerwallObject: OfferwallObject
    ): List<AbstractChallenge> {
        val offerwallChallenges = mutableListOf<AbstractChallenge>()

        //take the rewards of the offerwall challenges over the parent challenges
        offerwallObject.challenges?.takeIf { it.isNotEmpty() }?.let { owChallenges ->

            offerwallChallenges.addAll(
                (0 until min(owChallenges.size, parentCampaign.challenges.size)).filterNot { i ->
                    parentCampaign.challenges[i].isOfferwall
                }.map { i ->
                    val parentChallenge = parentCampaign.challenges[i]
                    // The offer challenge supplies only the points and idToShow. Every other field
                    // comes from the parent, and maxAwards is fixed at 1.
                    val childChallenge = owChallenges[i]
                    GeneratedChallenge(
                        id = parentChallenge.id,
                        pointsAwarded = childChallenge.pointsAwarded.toLong(),
                        maxAwards = 1,
                        challengeType = parentChallenge.challengeType,
                        sdkType = parentChallenge.sdkType,
                        buttonImage = parentChallenge.buttonImage,
                        goalUrl = parentChallenge.goalUrl,
                        removeGoalUrl = parentChallenge.removeGoalUrl,
                        abortGoalUrl = parentChallenge.abortGoalUrl,
                        properties = parentChallenge.properties,
                        url = parentChallenge.url,
                        targetUrl = parentChallenge.targetUrl,
                        showJumpPage = parentChallenge.showJumpPage,
                        browserType = parentChallenge.browserType,
                        completionType = parentChallenge.completionType,
                        idToShow = childChallenge.id,
                        tagIds = offerwallObject.TAG_IDS ?: emptyList()
                    )
                }
            )
        } ?: kotlin.run {
            // This branch runs only when the offer has no challenges (null or empty). Every
            // non-offerwall parent challenge is then copied with its own points and maxAwards set
            // to 1.
            val nonOwChallenges = parentCampaign.challenges.filterNot { it.isOfferwall }
            offerwallChallenges.addAll(
                nonOwChallenges.map { challenge ->
                    GeneratedChallenge(
                        id = challenge.id,
                        pointsAwarded = challenge.pointsAwarded,
                        maxAwards = 1,
                        challengeType = challenge.challengeType,
                        sdkType = challenge.sdkType,
                        buttonImage = challenge.buttonImage,
                        goalUrl = challenge.goalUrl,
                        removeGoalUrl = challenge.removeGoalUrl,
                        abortGoalUrl = challenge.abortGoalUrl,
                        properties = challenge.properties,
                        url = challenge.url,
                        targetUrl = challenge.targetUrl,
                        showJumpPage = challenge.showJumpPage,
                        browserType = challenge.browserType,
                        completionType = challenge.completionType,
                        idToShow = null,
                        tagIds = offerwallObject.TAG_IDS ?: emptyList()
                    )
                }
            )
        }
        //check for offerwall type challenges and add them
        //only the first offerwall challenge is used
        val owChallenge =
            parentCampaign.challenges.firstOrNull { challenge -> challenge.isOfferwall }

        // The offerwall challenge keeps its own maxAwards. Its points come from the offer's
        // credits, its url from the offer's trackingUrl, and its browser and completion types are
        // fixed.
        owChallenge?.let {
            offerwallChallenges.add(
                GeneratedChallenge(
                    id = it.id,
                    pointsAwarded = offerwallObject.credits.toLong(),
                    maxAwards = it.maxAwards,
                    challengeType = it.challengeType,
                    sdkType = it.sdkType,
                    buttonImage = it.buttonImage,
                    goalUrl = it.goalUrl,
                    removeGoalUrl = it.removeGoalUrl,
                    abortGoalUrl = it.abortGoalUrl,
                    properties = it.properties,
                    url = offerwallObject.trackingUrl,
                    targetUrl = it.targetUrl,
                    showJumpPage = it.showJumpPage,
                    browserType = "CUSTOM",
                    completionType = "CALLBACK",
                    idToShow = null,
                    tagIds = offerwallObject.TAG_IDS ?: emptyList()
                )
            )
        }

        return offerwallChallenges
    }

    /**
     * With a Retrofit Response result, HTTP error codes still count as success, so the cache entry
     * is cleared after any received response. Only a network failure skips clearing it. Once
     * cleared, the next getOfferwallObject for that offer id and provider cannot be served from
     * the cleared entry.
     */
    override fun sendOwStatus(
        userIdHash: String,
        statusBody: OwStatusBody
    ): Single<Response<Any>> {

        return owApi.sendOfferwallStatus(userIdHash, statusBody).doOnSuccess {
            storage.removeOwCacheUrl(statusBody.apiOfferId, statusBody.apiProvider)
        }

    }

}
