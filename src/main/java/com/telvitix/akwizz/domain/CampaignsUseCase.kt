/*
 * Turns campaign, challenge, notification and jukebox actions into tracker events and one-off or
 * offerwall API calls built with RxJava. Fire-and-forget requests are subscribed here on the io
 * scheduler, and their Disposables are kept in subs. For methods that return a Single or Maybe,
 * the caller subscribes to that chain. Results mostly show up as side effects on
 * campaignsInteractor, notificationInteractor, campaignsHelper and storage rather than as return
 * values. getTransactionDetails passes a Pair, and later a Triple, of tracking token params,
 * campaign and support timestamp through a chain of private helpers. finishChallenge can end in
 * deleteCampaign when the challenge asks for its card to be removed.
 */
package com.telvitix.akwizz.domain

import com.telvitix.akwizz.challengescreen.challenges.ICampaignsHelper
import com.telvitix.akwizz.challengescreen.challenges.getJukeboxSmilesAmount
import com.telvitix.akwizz.data.api.CampaignsApi
import com.telvitix.akwizz.data.api.IRestApi
import com.telvitix.akwizz.data.api.OneOffApi
import com.telvitix.akwizz.data.api.UserApi
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.AbstractChallenge
import com.telvitix.akwizz.data.model.Campaign
import com.telvitix.akwizz.data.model.CampaignTrackerBody
import com.telvitix.akwizz.data.model.JukeBoxTrackerBody
import com.telvitix.akwizz.data.model.MicrositeFeedback
import com.telvitix.akwizz.data.model.MicrositeFeedbackBody
import com.telvitix.akwizz.data.model.Notification
import com.telvitix.akwizz.data.model.OfferwallCampaign
import com.telvitix.akwizz.data.model.OneOffTokenBody
import com.telvitix.akwizz.data.model.OwStatus
import com.telvitix.akwizz.data.model.OwStatusBody
import com.telvitix.akwizz.data.model.PlayedRta
import com.telvitix.akwizz.data.model.RedirectionData
import com.telvitix.akwizz.data.model.TrackerBody
import com.telvitix.akwizz.data.model.TrackingTokenParams
import com.telvitix.akwizz.data.model.TransactionSmiles
import com.telvitix.akwizz.data.model.UpsellChallengeBody
import com.telvitix.akwizz.data.model.VisitedMicrosite
import com.telvitix.akwizz.data.storage.IStorage
import com.telvitix.akwizz.domain.ICampaignsUseCase.ChallengeFinishedStatus
import com.telvitix.akwizz.domain.ICampaignsUseCase.JukeBoxResult
import com.telvitix.akwizz.domain.ICampaignsUseCase.PlayedRtaGroup
import com.telvitix.akwizz.domain.ICampaignsUseCase.TransactionDetailsDTO
import com.telvitix.akwizz.domain.interactors.ICampaignsInteractor
import com.telvitix.akwizz.domain.interactors.INotificationsInteractor
import com.telvitix.akwizz.domain.interactors.IUserInteractor
import com.telvitix.akwizz.util.Resource
import com.telvitix.akwizz.util.generateJWTToken

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import retrofit2.Response

/**
 * Holds no campaign data of its own; its only state is the two disposable holders below, and
 * everything else is reached through the injected collaborators.
 */
internal class CampaignsUseCase(
    private val tracker: ITracker,
    private val oneOffApi: OneOffApi,
    private val campaignsApi: CampaignsApi,
    private val metricsUseCase: IMetricsUseCase,
    private val owUsecase: IOwUseCase,
    private val restApi: IRestApi,
    private val storage: IStorage,
    private val userApi: UserApi,
    private val notificationInteractor: INotificationsInteractor,
    private val campaignsInteractor: ICampaignsInteractor,
    private val campaignsHelper: ICampaignsHelper,
    private val userInteractor: IUserInteractor
) : ICampaignsUseCase {

    /**
     * Gathers the Disposables of the requests started and left running by confirmPoints,
     * getNotifications, both sendFeedback overloads, deleteCampaign and
     * finishChallengeWithProvisionalPoints.
     */
    private val subs = CompositeDisposable()
    /**
     * Keeps only the most recent loadCampaigns tracking call, so that the next call can dispose it
     * before starting a new one.
     */
    var loadCampaignSub: Disposable? = null

    /**
     * Does two independent things. If the notification names an offerwall offer and a user is
     * known, it reports that offer as COMPLETED. In every case it then tracks a "notification
     * clicked" event keyed by the notification token.
     */
    override fun confirmPoints(notification: Notification) {
        val apiOfferId = notification.params?.api_offer_id
        val apiProvider = notification.params?.api_provider
        val userIdHash = userInteractor.getUser()?.userIdHash
        // All three values are required; if any is null the status update is skipped, while the
        // click event below is still sent.
        if(
            apiOfferId != null &&
            apiProvider != null &&
            userIdHash != null
        ) {
            // The request runs on the io scheduler, but its result is observed on the main thread,
            // so filterExclude is called from there.
            val sub = owUsecase.sendOwStatus(
                userIdHash = userIdHash,
                statusBody = OwStatusBody(
                    apiOfferId,
                    apiProvider,
                    OwStatus.COMPLETED,
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only a successful HTTP response removes the offer from the campaign list. A
                    // non-2xx response and a thrown error (the empty error handler) both leave the
                    // list as it was.
                    if(it.isSuccessful) {
                        campaignsInteractor.filterExclude(
                            apiOfferId = apiOfferId,
                            apiProvider = apiProvider
                        )
                    }
                },{})

            subs.add(sub)
        }

        // Uses notification.token as the hash key, unlike sendFeedback, which uses
        // notification.hashKey; the timestamp is epoch milliseconds written as text.
        val campaignTrackerBody = TrackerBody(
            category = "notification",
            action = "clicked",
            hashKey = notification.token,
            timestamp = System.currentTimeMillis().toString()
        )
        // Nothing reacts to the outcome, so there is no observeOn; the empty error handler drops
        // failures instead of letting them reach RxJava's global error handler.
        val sub = tracker.trackEvent(listOf(campaignTrackerBody))
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})

        subs.add(sub)
    }

    /**
     * Fetches nothing itself: it only sends a "notifications/get" tracker event and ignores the
     * outcome.
     */
    override fun getNotifications() {
        val campaignTrackerBody = TrackerBody(
            category = "notifications",
            action = "get",
            timestamp = System.currentTimeMillis().toString()
        )

        val sub = tracker.trackEvent(listOf(campaignTrackerBody))
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})

        subs.add(sub)
    }

    /**
     * Authenticates with a Bearer JWT built from the challenge id and the device udid, and sends
     * the id as text in the body. In Retrofit an unsuccessful response has no body, so the !!
     * turns such a response into an error emitted by the Single rather than a value.
     */
    override fun obtainOneOffToken(challengeId: Long): Single<String> {
        return oneOffApi.getOneOffToken(
            OneOffTokenBody(challengeId.toString()),
            "Bearer " + generateJWTToken(challengeId, restApi.udid)
        ).map { it.body()!!.hashKey }
    }

    override fun getRedirectionData(campaign: AbstractCampaign, challenge: AbstractChallenge): Single<RedirectionData> {

        // Builds the request parameters as a loosely typed map; the keys mix camelCase and
        // snake_case, and the request relies on them exactly as written.
        return campaignsApi.getRedirectionData(HashMap<String, Any>().apply {
            put("challengeId", challenge.id)
            put("campaignId", campaign.id)
            // Missing placement values are sent as an empty string, or 0 for the tile index, so
            // these four keys are present in every request.
            put("campaign_section_name", (campaign.sectionName ?: ""))
            put("campaign_tab_name", (campaign.tabName ?: ""))
            put("campaign_tile_index", (campaign.listIndex ?: 0))
            put("campaign_visibility_type", (campaign.campaignVisibilityType?.type ?: ""))
            // Offerwall campaigns add the provider, the offer id, the headline and the challenge
            // url. The url is sent under the key redirectUrlTemplate.
            if(campaign is OfferwallCampaign) {
                put("api_provider", campaign.apiProvider)
                put("api_offer_id", campaign.apiOfferId)
                put("api_offer_title", campaign.headline ?: "")
                put("redirectUrlTemplate", challenge.url ?: "")
            }
        })
    }

    /**
     * Credits played RTAs in groups. RTAs that share hashKey, challenge, campaign, visibility,
     * section, tab and tile index form one group, and each group becomes one tracker entry. For
     * example, three RTAs with the same hashKey and placement, two in one tab and one in another,
     * become two groups and two entries.
     */
    private fun rewardJukeBox(playedRtas: List<PlayedRta>, jukeBoxPayout: Float): Single<List<JukeBoxResult>> {

        val playedRtasGroup: Map<PlayedRtaGroup, List<PlayedRta>> = playedRtas.groupBy {
            PlayedRtaGroup(
                hashKey = it.hashKey.toString(),
                challengeId = it.challengeId,
                campaignId = it.campaignId,
                visibilityType = it.visibility.toString(),
                campaignSection = it.section.toString(),
                campaignTab = it.tab.toString(),
                tileIndex = it.index
            )
        }

        // Two filters run in sequence: the map drops groups whose hashKey is empty, and the
        // flatMap below also drops those that are only whitespace.
        return Single.just(playedRtasGroup.entries).map { playedRtas ->
            playedRtas.filter { playedRta -> playedRta.key.hashKey.isNotEmpty() }
        }.flatMap { //von RTAs nur die nehmen, die auch einen hashKey haben, um fuer jede gruppierte RTA eine Wallet Gutschrift zu erzeugen


            val playedRtasWithHashKey = it.filter { playedRtaGroup ->
                !playedRtaGroup.key.hashKey.isNullOrBlank()
            }

            // This checks the raw, ungrouped parameter list rather than the groups. If any entry
            // has an empty or blank hashKey, storage is asked to purge such entries, because the
            // filters above keep them out of crediting.
            val playedRtasWithoutHashKey = playedRtas.filter { it.hashKey?.isEmpty()!! || it.hashKey?.isBlank()!! }

            if (playedRtasWithoutHashKey.isNotEmpty()) {
                storage.removePlayedRtasWithEmptyHashKey()
            }

            // Each group's smiles come from getJukeboxSmilesAmount at the given payout, and its
            // cpm is the sum of its RTAs' cpm values. For example, two RTAs with cpm 1.5 and 2.0
            // give cpm 3.5 and keep jukeBoxRate equal to the payout.
            val trackingBodyList: List<JukeBoxTrackerBody> =
                playedRtasWithHashKey.map { playedRtaGroup ->
                    val data: List<PlayedRta> = playedRtaGroup.value
                    val playedRtaGroupInfo = playedRtaGroup.key

                    JukeBoxTrackerBody(
                        hashKey = playedRtaGroupInfo.hashKey,
                        timestamp = System.currentTimeMillis().toString(),
                        smiles = getJukeboxSmilesAmount(data, jukeBoxPayout.toDouble()),
                        cpm = data.sumOf { it.cpm.toDouble() }.toFloat(),
                        jukeBoxRate = jukeBoxPayout,
                        data = data,
                        visibilityType = playedRtaGroupInfo.visibilityType,
                        campaignSection = playedRtaGroupInfo.campaignSection,
                        campaignTab = playedRtaGroupInfo.campaignTab,
                        tileIndex = playedRtaGroupInfo.tileIndex
                    )
                }

            // Every group is sent in a single request, even when the list is empty. The result is
            // all or nothing: an unsuccessful response yields an empty list and leaves every RTA
            // in storage for the next attempt, while a thrown error fails the whole Single.
            tracker.trackEvent(trackingBodyList)
                .map { trackerResponse -> //Erfolgreich versendete RTAs aus DB loeschen

                    val successfulPlayedRtaGroups = arrayListOf<JukeBoxResult>()

                    if (trackerResponse.isSuccessful) {
                        successfulPlayedRtaGroups.addAll(
                            playedRtasWithHashKey
                                .map { JukeBoxResult(it.key, it.value) })

                        storage.removePlayedRtas(
                            successfulPlayedRtaGroups.map { it.data }
                                .flatten()
                        )
                    }

                    // Only narrows the ArrayList to the read-only List type the Single declares.
                    successfulPlayedRtaGroups as List<JukeBoxResult>
                }
        }
    }

    override fun getRandomChallengeId(tags: List<Long>): Single<Long> {
        return campaignsApi.getRandomChallengeId(tags)
    }

    /**
     * Starts the request immediately on the io scheduler and returns its Disposable instead of
     * adding it to subs, so the caller decides whether to cancel it.
     */
    override fun notifyUpsellingChallengeStart(
        hashKey: String,
        upsell: Boolean
    ): Disposable {
        return oneOffApi.sendUpsellChallengeStart(
            hashKey,
            UpsellChallengeBody(upsell)
        )
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})
    }

    /**
     * The two overloads differ only in where the hash key comes from and in the isNotification
     * flag; this one covers a visited microsite and sends false.
     */
    override fun sendFeedback(
        visitedMicrosite: VisitedMicrosite,
        feedback: MicrositeFeedback
    ) {
        val sub = oneOffApi.sendMicrositeFeedback(
            hashKey = visitedMicrosite.hashKey,
            micrositeFeedbackBody = MicrositeFeedbackBody(
                value = feedback.sendVal,
                isNotification = false
            )
        )
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})

        subs.add(sub)
    }

    override fun sendFeedback(
        notification: Notification,
        feedback: MicrositeFeedback
    ) {
        // The notification variant takes notification.hashKey and sends isNotification as true;
        // outcomes of both overloads are ignored.
        val sub = oneOffApi.sendMicrositeFeedback(
            hashKey = notification.hashKey,
            micrositeFeedbackBody = MicrositeFeedbackBody(
                value = feedback.sendVal,
                isNotification = true
            )
        )
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})

        subs.add(sub)
    }

    /**
     * An empty stored list makes the Maybe complete without a value, so rewardJukeBox never runs
     * on empty input. Otherwise it emits the credited groups, and that list can still be empty if
     * the tracker response was unsuccessful.
     */
    override fun checkAndRewardJukeBox(payout: Float): Maybe<List<JukeBoxResult>> {
        return storage.getPlayedRta().toMaybe()
            .filter { it.isNotEmpty() }
            .flatMap {
                rewardJukeBox(it, payout).toMaybe()
            }
    }

    /**
     * Sets the campaign state to loading, then sends the campaign and location events together.
     * Only failures are written back from here. A successful response leaves the loading state
     * untouched in this method.
     */
    override fun loadCampaigns() {
        campaignsInteractor.setCampaigns(Resource.loading())

        val campaignTrackerBody = TrackerBody(
            category = "campaign",
            action = "get_campaigns",
            timestamp = System.currentTimeMillis().toString()
        )
        val locationTrackerBody = TrackerBody(
            category = "location",
            action = "get",
            timestamp = System.currentTimeMillis().toString()
        )

        // Disposing the previous call first means a load that is still in flight can no longer
        // write an error after a newer load has started.
        loadCampaignSub?.dispose()
        loadCampaignSub = tracker.trackEvent(listOf(
            campaignTrackerBody,
            locationTrackerBody
        ))
            .subscribeOn(Schedulers.io())
            .subscribe(
                { trackerResponse ->
                    if (!trackerResponse.isSuccessful) {
                        // There is no observeOn in this chain, so setCampaigns is called on an io
                        // thread here and in the error branch below.
                        campaignsInteractor.setCampaigns(
                            Resource.error(
                                Throwable(trackerResponse.message())
                            )
                        )
                    }
                },
                {
                    campaignsInteractor.setCampaigns(
                        Resource.error(it)
                    )
                }
            )
    }

    /**
     * Offerwall campaigns are reported to the offerwall status endpoint as DISMISSED and then
     * leave the method. Every other campaign is reported through a remove_from_carddeck tracker
     * event instead.
     */
    override fun deleteCampaign(campaign: AbstractCampaign) {
        if(campaign is OfferwallCampaign) {

            val offerTitle = campaign.apiOfferId
            val apiProvider = campaign.apiProvider

            // If no user hash is available, the elvis return leaves the method without sending
            // anything at all, including the tracker event below.
            val sub = owUsecase.sendOwStatus(
                userIdHash = userInteractor.getUser()?.userIdHash ?: return,
                statusBody = OwStatusBody(offerTitle, apiProvider, OwStatus.DISMISSED)
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if(it.isSuccessful) {
                        campaignsInteractor.filterExclude(
                            apiOfferId = offerTitle,
                            apiProvider = apiProvider
                        )
                    }
                },{})

                // The campaign is filtered out only after a successful DISMISSED response. A
                // failed request leaves it in the list.
                subs.add(sub)

                // This return keeps offerwall campaigns from also sending the remove_from_carddeck
                // event.
                return
        }

        // Points are null because removing a card awards nothing. The placement fields are copied
        // from the campaign as they are, so they may be null.
        val campaignTrackerBody = CampaignTrackerBody(
            category = "campaign",
            action = "remove_from_carddeck",
            timestamp = System.currentTimeMillis().toString(),
            campaignId = campaign.id,
            points = null,
            campaignTileIndex = campaign.listIndex,
            visibilityType = campaign.campaignVisibilityType?.type,
            sectionName = campaign.sectionName,
            tabName = campaign.tabName
        )

        // Failures are handled the same way as in loadCampaigns: an unsuccessful response or a
        // thrown error replaces the campaign state with an error resource.
        val sub = tracker.trackEvent(listOf(campaignTrackerBody))
            .subscribeOn(Schedulers.io())
            .subscribe(
                { trackerResponse ->
                    if (!trackerResponse.isSuccessful) {
                        campaignsInteractor.setCampaigns(
                            Resource.error(
                                Throwable(trackerResponse.message())
                            )
                        )
                    }
                },
                {
                    campaignsInteractor.setCampaigns(
                        Resource.error(it)
                    )
                }
            )

        subs.add(sub)
    }

    /**
     * When an offerwall offer and a user are known, the offer's HIDE status is sent at call time,
     * even if the returned Single is never subscribed. The returned Single tracks the provisional
     * completion. It maps the response to COMPLETE or FAIL, and a thrown error arrives as an error
     * rather than as FAIL.
     */
    override fun finishChallengeWithProvisionalPoints(
        vm: VisitedMicrosite,
        apiOfferId: String?,
        apiProvider: String?,
        tilesIndex: Int?,
        sectionName: String?,
        tabName: String?,
        visibilityType: String?, //found in CampaignVisibilityType
        campaignId: Long?,
        headline: String?
    ): Single<ChallengeFinishedStatus> {

        val currentUserHash = userInteractor.getUser()?.userIdHash

        if(apiOfferId != null && apiProvider != null && currentUserHash != null) {

            val sub = owUsecase.sendOwStatus(
                userIdHash = currentUserHash,
                statusBody = OwStatusBody(apiOfferId, apiProvider, OwStatus.HIDE)
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // As in confirmPoints, the offer is excluded from the list only after the HIDE
                    // request succeeds.
                    if(it.isSuccessful) {
                        campaignsInteractor.filterExclude(
                            apiOfferId = apiOfferId,
                            apiProvider = apiProvider
                        )
                    }
                },{})

            subs.add(sub)
        }
        // The first two arguments are positional: the microsite's hash key, then the action name.
        // Points come from the visited microsite, not from a challenge.
        val trackerBody  = CampaignTrackerBody(
            vm.hashKey,
            "oneoff_complete_provisional",
            points = vm.pointsAwarded,
            timestamp = System.currentTimeMillis().toString(),
            campaignId = campaignId,
            campaignTileIndex = tilesIndex,
            visibilityType = visibilityType,
            sectionName = sectionName,
            tabName = tabName,
            apiOfferId = apiOfferId,
            apiProvider = apiProvider,
            campaignTitle = headline
        )

        // Unlike finishChallenge, this touches neither campaignsHelper nor the interactors after
        // the response; it only reports success or failure.
        return tracker
            .trackEvent(listOf(trackerBody))
            .map { trackerResponse ->
                if(trackerResponse.isSuccessful) {
                    ChallengeFinishedStatus.COMPLETE
                } else {
                    ChallengeFinishedStatus.FAIL
                }
            }
    }

    /**
     * Unwraps the Retrofit response: a non-2xx status becomes an error carrying the HTTP message,
     * and a successful body is emitted as the campaign.
     */
    override fun findCampaignById(campaignId: Long): Single<Campaign> {

        return campaignsApi.findCampaignById(campaignId).flatMap { chResp ->
            if (chResp.isSuccessful) {
                val campaign: Campaign = chResp.body()!!
                Single.just(campaign)
            } else {
                Single.error(Throwable(chResp.message()))
            }
        }
    }

    /**
     * Each step adds to the data passed along the chain. Failures to fetch token params, or a
     * non-2xx campaign response, turn into null values, and a failed timestamp lookup does the
     * same. A thrown campaign request error fails the chain. So does a metrics failure or a failed
     * offerwall request. For example, an offerwall campaign whose token params could not be
     * fetched fails in requestOfferwall.
     */
    override fun getTransactionDetails(transaction: TransactionSmiles): Single<TransactionDetailsDTO> {
        return campaignsApi
            .findCampaignById(transaction.campaignId)
            .flatMap { campaignResponse: Response<Campaign> ->
                requestTrackingTokenParams(transaction, campaignResponse)
            }
            .flatMap { pair: Pair<TrackingTokenParams?, AbstractCampaign?> ->
                requestOfferwallIfNeeded(pair)
            }
            .flatMap { pair: Pair<TrackingTokenParams?, AbstractCampaign?> ->
                addMetricsToTrackingTokenParams(pair)
            }
            .map { pair: Pair<TrackingTokenParams?, AbstractCampaign?> ->
                setParentCampaignToTrackingTokenParams(pair)
            }
            .flatMap { pair: Pair<TrackingTokenParams?, AbstractCampaign?> ->
                requestLastSupportTimestamp(pair)
            }
            .map { triple: Triple<TrackingTokenParams?, AbstractCampaign?, String?> ->
                composeTransactionDetailsDto(transaction, triple)
            }
    }

    /**
     * Picks the challenge whose id matches the transaction's challengeId. It stays null when the
     * campaign is null, has no challenges, or has no matching one.
     */
    private fun composeTransactionDetailsDto(transaction: TransactionSmiles, triple: Triple<TrackingTokenParams?, AbstractCampaign?, String?>): TransactionDetailsDTO {
        val (trackingTokenParams, campaign, lastSupportTimestampString) = triple
        var challenge: AbstractChallenge? = null
        if (campaign != null) {
            challenge = campaign
                .challenges
                ?.firstOrNull { it.id == transaction.challengeId }
        }
        return TransactionDetailsDTO(campaign, challenge, trackingTokenParams, lastSupportTimestampString)
    }

    /**
     * Uses a fixed insight key. Any error gives a null timestamp instead, so the details are still
     * produced.
     */
    private fun requestLastSupportTimestamp(pair: Pair<TrackingTokenParams?, AbstractCampaign?>): Single<Triple<TrackingTokenParams?, AbstractCampaign?, String?>> {
        return userApi.getInsight("support_smiles_credit_last_timestamp")
            .map { Triple(pair.first, pair.second, it.value) }
            .onErrorResumeNext { Single.just(Triple(pair.first, pair.second, null)) }
    }

    /**
     * Mutates each challenge so that it points back to its campaign, and returns the same pair.
     * Because this runs after the metrics merge, the references point at the campaign returned by
     * mergeCampaignWithMetrics.
     */
    private fun setParentCampaignToTrackingTokenParams(pair: Pair<TrackingTokenParams?, AbstractCampaign?>): Pair<TrackingTokenParams?, AbstractCampaign?> {
        val (_, campaign) = pair
        if (campaign != null) {
            val challenges = campaign.challenges ?: return pair
            for (challenge in challenges) {
                challenge.parentCampaign = campaign
            }
        }
        return pair
    }

    /**
     * The campaign is replaced by the merged one while the token params pass through unchanged; a
     * null campaign skips the merge.
     */
    private fun addMetricsToTrackingTokenParams(pair: Pair<TrackingTokenParams?, AbstractCampaign?>): Single<Pair<TrackingTokenParams?, AbstractCampaign?>> {
        val (trackingTokenParams, campaign) = pair
        return if (campaign != null) {
            metricsUseCase
                .mergeCampaignWithMetrics(campaign)
                .flatMap { campaignWithMetrics ->
                    Single.just(Pair(trackingTokenParams, campaignWithMetrics))
                }
        } else {
            Single.just(pair)
        }
    }

    private fun requestOfferwallIfNeeded(pair: Pair<TrackingTokenParams?, AbstractCampaign?>): Single<Pair<TrackingTokenParams?, AbstractCampaign?>> {
        val (trackingTokenParams, campaign) = pair
        // The comparison with true treats a null challenges list as having no offerwall challenge.
        // Only when at least one challenge is an offerwall challenge is the campaign rebuilt from
        // offerwall data.
        if(campaign != null && campaign.challenges?.any { challenge: AbstractChallenge -> challenge.isOfferwall } == true) {
            return requestOfferwall(campaign, trackingTokenParams)
        }
        return Single.just(pair)
    }

    /**
     * A non-2xx campaign response becomes a null campaign instead of an error. The tracking token
     * comes from the transaction's reference through !!, so a transaction without one fails the
     * whole chain.
     */
    private fun requestTrackingTokenParams(transaction: TransactionSmiles, campaignResponse: Response<Campaign>): Single<Pair<TrackingTokenParams?, AbstractCampaign?>> {
        val campaign: AbstractCampaign? = if (campaignResponse.isSuccessful) campaignResponse.body() else null
        return oneOffApi.getTrackingTokenParams(transaction.transactionReference!!.trackingToken)
            .map { ttParams: TrackingTokenParams -> Pair<TrackingTokenParams?, AbstractCampaign?>(ttParams, campaign) }
            .onErrorResumeNext { Single.just(Pair(null, campaign)) }
    }

    /**
     * Needs both provider and offer id from the token params. It rebuilds the campaign as an
     * offerwall campaign from the fetched offer, with two empty lists. A failed request becomes an
     * error that carries the code and message, for example code 404.
     */
    private fun requestOfferwall(campaign: AbstractCampaign, ttParams: TrackingTokenParams?): Single<Pair<TrackingTokenParams?, AbstractCampaign?>> {
        return if (ttParams?.api_provider != null && ttParams.api_offer_id != null) {
            owUsecase.getOfferwallObject(ttParams.api_provider!!, ttParams.api_offer_id!!)
                .flatMap { response ->
                    if (response.isSuccessful) {
                        Single.just(
                            Pair(
                                ttParams,
                                owUsecase.createOfferwallCampaign(
                                    campaign,
                                    response.body()!!,
                                    listOf(),
                                    listOf()
                                )
                            )
                        )
                    } else {
                        Single.error(
                            Throwable(
                                "Error requesting offerwall (code : ${response.code()}, message: ${response.message()})"
                            )
                        )
                    }
                }
        } else {
            Single.error(Throwable("Api provider or/and api offer title are null in tracking token params"))
        }
    }

    /**
     * Sends a redeem_token event signed with a JWT built from the challenge, the campaign and the
     * udid. When the helper decides the campaign ends with this challenge, a campaign complete
     * event is added to the same request. Offerwall campaigns also carry offer id, provider and
     * headline in both events.
     */
    override fun finishChallenge(
        challenge: AbstractChallenge,
        campaign: AbstractCampaign
    ): Single<ChallengeFinishedStatus> {
        val isOfferWallCampaign = campaign is OfferwallCampaign
        // Decided before the request so that the event list and the returned status rely on the
        // same answer.
        val finishCampaign = campaignsHelper.campaignMustBeFinishedWithTheChallenge(campaign, challenge)

        val redeemTokenBody = CampaignTrackerBody(
            generateJWTToken(challenge, campaign, restApi.udid),
            "redeem_token",
            timestamp = System.currentTimeMillis().toString(),
            points = challenge.pointsAwarded,
            campaignId = campaign.id,
            campaignTileIndex = campaign.listIndex,
            visibilityType = campaign.campaignVisibilityType?.type,
            sectionName = campaign.sectionName,
            tabName = campaign.tabName,
            apiOfferId = if(isOfferWallCampaign) (campaign as OfferwallCampaign).apiOfferId else null,
            apiProvider = if(isOfferWallCampaign) (campaign as OfferwallCampaign).apiProvider else null,
            campaignTitle = if(isOfferWallCampaign) (campaign as OfferwallCampaign).headline else null,
        )

        val trackingBodyList = arrayListOf(redeemTokenBody)

        if (finishCampaign) {
            trackingBodyList.add(
                CampaignTrackerBody(
                    category = "campaign",
                    action = "complete",
                    timestamp = System.currentTimeMillis().toString(),
                    campaignId = campaign.id,
                    campaignTileIndex = campaign.listIndex,
                    visibilityType = campaign.campaignVisibilityType?.type,
                    sectionName = campaign.sectionName,
                    tabName = campaign.tabName,
                    apiOfferId = if(isOfferWallCampaign) (campaign as OfferwallCampaign).apiOfferId else null,
                    apiProvider = if(isOfferWallCampaign) (campaign as OfferwallCampaign).apiProvider else null,
                    campaignTitle = if(isOfferWallCampaign) (campaign as OfferwallCampaign).headline else null,
                ) )
        }

        // Only a thrown error fails this Single. An unsuccessful response records an error on the
        // campaigns but still goes on to the status decision below.
        return tracker.trackEvent(trackingBodyList)
            .flatMap<ChallengeFinishedStatus> { trackerResponse ->

                if (trackerResponse.isSuccessful) {
                    // A successful response without notifications clears the notification list to
                    // an empty success. If the response contains notifications, the list is not
                    // changed here.
                    if (trackerResponse.body()?.notifications.isNullOrEmpty()) {
                        notificationInteractor.setNotifications(
                            Resource.success(listOf())
                        )
                    }
                }
                if (!trackerResponse.isSuccessful) {
                    campaignsInteractor.setCampaigns(
                        Resource.error(
                            Throwable(trackerResponse.message())
                        )
                    )
                }
                // The comparison with true treats a missing flag as false. When it is set,
                // deleteCampaign sends its own request and neither challengeDone nor campaignDone
                // is called.
                if(challenge.properties.x_REMOVE_CARD == true){
                    deleteCampaign(campaign)
                    return@flatMap Single.just(ChallengeFinishedStatus.CANCEL_DELETE)
                }

                // The challenge is marked done before the campaign. A campaign that ends with this
                // challenge reports CAMPAIGN_COMPLETE instead of COMPLETE.
                campaignsHelper.challengeDone(challenge)
                if(finishCampaign) {
                    campaignsHelper.campaignDone(campaign)
                    return@flatMap Single.just(ChallengeFinishedStatus.CAMPAIGN_COMPLETE)
                }

                return@flatMap Single.just(ChallengeFinishedStatus.COMPLETE)
            }
    }
}
