/*
 * Holds the home screen's state as LiveData fed by RxJava streams, and starts ad loading. At
 * construction it subscribes to campaigns combined with favourites, notifications, the user,
 * played challenges and visited microsites, all kept in createSubs. onResume adds the jukebox
 * reward check and the preloaded-ad stream to resumeSubs, and onPause clears them, so both are set
 * up again on each resume. initAds works once per AdsManager instance: it builds the audience code
 * from the current user, then, after the location request ends either way, copies user data into
 * the ad manager and loads placements read from RemoteConfig.
 */
package com.telvitix.akwizz.homescreen

import android.app.Activity
import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telvitix.akwizz.AppModel
import com.telvitix.akwizz.IUserModel
import com.telvitix.akwizz.config.EventReportingService
import com.telvitix.akwizz.config.RemoteConfig
import com.telvitix.akwizz.config.SpecialEventsService
import com.telvitix.akwizz.data.api.RestAPI
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.CategoryTag
import com.telvitix.akwizz.data.model.FavouriteCampaign
import com.telvitix.akwizz.data.model.MicrositeFeedback
import com.telvitix.akwizz.data.model.Notification
import com.telvitix.akwizz.data.model.PlayedChallenge
import com.telvitix.akwizz.data.model.User
import com.telvitix.akwizz.data.model.VisitedMicrosite
import com.telvitix.akwizz.data.storage.IStorage
import com.telvitix.akwizz.domain.ICampaignsUseCase
import com.telvitix.akwizz.domain.RtaRepository
import com.telvitix.akwizz.domain.interactors.ICampaignsInteractor
import com.telvitix.akwizz.domain.interactors.INotificationsInteractor
import com.telvitix.akwizz.domain.interactors.IUserInteractor
import com.telvitix.akwizz.homescreen.campaigns_list.TabsSectionsOrderUtil
import com.telvitix.akwizz.userscreen.AbstractUserViewModel
import com.telvitix.akwizz.util.Resource
import com.telvitix.akwizz.util.SingleLiveData
import com.telvitix.akwizz.util.Status

import de.zalvatra.ads.AdsManager
import de.zalvatra.ads.UsageType

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONObject
import org.threeten.bp.LocalDate

class HomeViewModel(
    app: Application,
    val userInteractor: IUserInteractor,
    val notificationsInteractor: INotificationsInteractor,
    val userModel: IUserModel,
    private val campaignsInteractor: ICampaignsInteractor,
    private val campaignsUseCase: ICampaignsUseCase,
    private val storage: IStorage,
    private val adsManager : AdsManager
) : AndroidViewModel(app), AbstractUserViewModel {
    private val TAG = "HomeViewModel"
    /**
     * Two-level map built by TabsSectionsOrderUtil.organizeTabs, keyed by CategoryTag at both
     * levels; loading and error states of the campaign stream arrive here with null data.
     */
    val campaignsLiveData: MutableLiveData<Resource<Map<CategoryTag, Map<CategoryTag, List<AbstractCampaign>>>>> =
        MutableLiveData()
    /**
     * Gets each Resource from the notifications interactor unchanged, or an error Resource built
     * here if that stream fails.
     */
    val notificationsLiveData: SingleLiveData<Resource<List<Notification>>> = SingleLiveData()

    override val userLiveData: MutableLiveData<User> = MutableLiveData()
    /**
     * Kept apart from both composites, so onPause leaves it running; only onCleared disposes it.
     */
    private var rtaSubscription: Disposable? = null
    /**
     * Follows the preloaded state of the PREMIUM usage type, and only between onResume and
     * onPause.
     */
    val rtaAvailableLiveData = MutableLiveData<Boolean>()
    val playedChallengesLiveData = MutableLiveData<List<PlayedChallenge>>()
    /**
     * Only ever posted true, and only from init.
     */
    val retentionCalendar: MutableLiveData<Boolean> = MutableLiveData()
    val visitedMicrosites: MutableLiveData<Resource<List<VisitedMicrosite>>> = MutableLiveData()
    /**
     * Posted at init and again by reloadAdsData, each time with the same userModel instance.
     */
    override val userModelLiveData = MutableLiveData<IUserModel>()

    /**
     * createSubs lives as long as the ViewModel and is cleared in onCleared; resumeSubs is cleared
     * in every onPause.
     */
    private var createSubs = CompositeDisposable()
    private var resumeSubs = CompositeDisposable()
    init{
        subscribeToCampaigns()
        subscribeToNotifications()
        subscribeToUserData()
        subscribeToPlayedChallenges()
        subscribeToVisitedMicrosites()

        val lastRetentionCalendarShow = storage.getRetentionCalendarShowDate()
        // Shown when no show date is stored or the stored one is not today. A user with 5 lifetime
        // cards posts true; with 4, or if getUser returns null, nothing is posted.
        if (lastRetentionCalendarShow == null || lastRetentionCalendarShow != LocalDate.now()) {
            userInteractor.getUser()?.let {
                if (it.lifetimeCards > 4) {
                    retentionCalendar.postValue(true)
                }
            }
        }
        userModelLiveData.postValue(userModel)
    }

    private fun subscribeToCampaigns() {
        // combineLatest emits only after both sources have emitted once, then again on each
        // emission of either, so a change to favourites alone rebuilds the tab map with the last
        // campaign Resource.
        createSubs.add(
            Observable.combineLatest(
                listOf(
                    campaignsInteractor.observeCampaigns(),
                    storage.observeFavourites().toObservable()
                )
            ) {
                    // The array follows the list order, campaigns at 0 and favourites at 1; the
                    // casts are unchecked, so an element of another type throws ClassCastException
                    // here and reaches the error handler below.
                    array: Array<Any> ->
                @Suppress("UNCHECKED_CAST")
                processCampaignResource(
                    array[0] as Resource<List<AbstractCampaign>>,
                    array[1] as List<FavouriteCampaign>
                )
            }.subscribe({ cs ->
                campaignsLiveData.postValue(cs)
            }, { t ->
                campaignsLiveData.postValue(Resource.error(t))
                // After an error the combined stream has terminated, so this subscription delivers
                // no further campaign updates.
                Log.e(TAG, t.message ?: "error in notifications and campaigns request")
            })
        )
    }

    private fun subscribeToNotifications() {
        // No scheduler is set; postValue hands each value to the main thread from whatever thread
        // the interactor emits on.
        createSubs.add(notificationsInteractor.observeNotifications().subscribe({
            notificationsLiveData.postValue(it)
        }, {
            notificationsLiveData.postValue(Resource.error(Throwable("error in notifications and campaigns request")))
            Log.e(TAG, "just an error")
        }))
    }

    private fun subscribeToUserData() {
        createSubs.add(
            userInteractor.observeUser()
                .subscribe({
                    userLiveData.postValue(it)
                })
        )
    }

    private fun subscribeToPlayedChallenges() {
        createSubs.add(
            storage.observePlayedChallenges()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    playedChallengesLiveData.value = it
                }, {
                    Log.e(TAG, "error in new campaigns subscription")
                })
        )
    }

    private fun subscribeToVisitedMicrosites() {
        createSubs.add(
            storage.observeVisitedMicrosites().subscribe({ list ->
                visitedMicrosites.postValue(Resource.success(list))
            }, {
                visitedMicrosites.postValue(Resource.error(Throwable("error in notifications and campaigns request")))
                Log.e(TAG, it.message ?: "error in notifications and campaigns request")
            })
        )
    }

    private fun subscribeToRta() {
        resumeSubs.add(
            adsManager.observePreloaded(UsageType.PREMIUM)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Set directly since observeOn moves emissions to the main thread; errors are
                    // only logged and leave the last value in place.
                    rtaAvailableLiveData.value = it
                }, { throwable ->
                    Log.d(TAG, throwable.message?:"Sth went wrong in rta service")
                })
        )
    }

    private fun subscribeToJukeboxResults() {
        resumeSubs.add(
            campaignsUseCase.checkAndRewardJukeBox(RemoteConfig.getJukeboxPayout() / 100f)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    SpecialEventsService.trackJukeboxPlayed(it)
                }, {
                    // The recorded message joins the failure's class name with its message,
                    // falling back to localizedMessage.
                    FirebaseCrashlytics.getInstance().recordException(Exception("error finishing jukebox ${it.javaClass.canonicalName?.toString()}:${it.message ?: it.localizedMessage}"))
                })
        )
    }

    private fun processCampaignResource(
        campaignRes: Resource<List<AbstractCampaign>>,
        favourites: List<FavouriteCampaign>
    ): Resource<Map<CategoryTag, Map<CategoryTag, List<AbstractCampaign>>>> {
        // Any status other than success passes through with null data (an error with its cause). A
        // success with null data is organised as an empty list.
        return if (campaignRes.status == Status.SUCCESS) {
            // A new organizer is made for each emission, so no ordering state is carried between
            // emissions.
            val organizer = TabsSectionsOrderUtil()
            Resource.success(
                organizer.organizeTabs(
                    campaignRes.data ?: listOf(),
                    favourites
                )
            )
        } else Resource(campaignRes.status, null, campaignRes.throwable)
    }


    /**
     * Clears createSubs, which leaves it reusable, and disposes the location request from
     * initAdsManager.
     */
    override fun onCleared() {
        createSubs.clear()
        rtaSubscription?.dispose()
        rtaSubscription = null
    }

    /**
     * Setting loading first makes campaignsLiveData show a loading Resource through
     * processCampaignResource; the loaded campaigns then come back through observeCampaigns, not
     * from this call.
     */
    fun loadCampaignsAndNotifications() {
        campaignsInteractor.setCampaigns(Resource.loading())
        campaignsUseCase.loadCampaigns()

    }

    fun completeProvisionalChallenge(vm: VisitedMicrosite) {
        // campaignString must be a JSON object or JSONException is thrown to the caller. Each key
        // is optional and a missing one becomes null, but a present value of the wrong type makes
        // getInt, getLong or getString throw.
        val campaignSettings = JSONObject(vm.campaignString)
        val listIndex = if (campaignSettings.has("listIndex")) campaignSettings.getInt("listIndex") else null
        val sectionName= if (campaignSettings.has("sectionName")) campaignSettings.getString("sectionName") else null
        val tabName= if (campaignSettings.has("tabName")) campaignSettings.getString("tabName") else null
        val campaignVisibilityType = if (campaignSettings.has("campaignVisibilityType")) campaignSettings.getString("campaignVisibilityType") else null
        val campaignId = if (campaignSettings.has("campaignId")) campaignSettings.getLong("campaignId") else null
        val apiOfferId= if (campaignSettings.has("apiOfferId")) campaignSettings.getString("apiOfferId") else null
        val apiProvider= if (campaignSettings.has("apiProvider")) campaignSettings.getString("apiProvider") else null
        val headline= if (campaignSettings.has("headline")) campaignSettings.getString("headline") else null

        // The result is only logged by name; holding the subscription in createSubs means
        // onCleared cancels an unfinished call.
        createSubs.add(campaignsUseCase.finishChallengeWithProvisionalPoints(vm,
            apiOfferId, apiProvider, listIndex, sectionName, tabName, campaignVisibilityType,
            campaignId, headline)
            .subscribeOn(Schedulers.io())
            .subscribe({
                Log.d(TAG, "Complete provisional smiles challenge status: ${it.name}")
            }, {
                FirebaseCrashlytics.getInstance().recordException(Throwable("Error completing provisional smiles challenge ${it.message ?: it.localizedMessage}"))
            })
        )
    }
    fun initAds(activity:Activity) {
        // The flag is set before any work and lives on the shared adsManager, so only the first
        // call on that instance, from any activity, does anything.
        if (!adsManager.initialized) {
            adsManager.initialized = true
            // The IP is registered only when location info and its IP are both present.
            AppModel.userModel.locationInfo?.ipAddress?.let {
                EventReportingService.instance.registerIpAdress(it)
            }
            initAdsManager(activity)
        }
    }

    private fun initAdsManager(activity: Activity) {
        Log.i(TAG, "initAdsManager()");
        userModel.udid = RestAPI.getUdid() ?: ""
        // Audience code: gender part (G1/G2) followed by an age band (D0/D1/D2)
        userLiveData.value?.let {
            userModel.gender = it.gender ?: ""
            if (userModel.gender.isNotEmpty()) {
                // Any gender other than "male" or "female" resets the audience to empty; an empty
                // gender leaves the earlier audience in place, and the age band is appended to it.
                userModel.audience = if (userModel.gender == "male") "G1" else if (userModel.gender == "female") "G2" else ""
            }
            try {
                if (it.birthdayISO == null || it.birthdayISO!!.isBlank()) {
                    userModel.audience = userModel.audience + "D0"
                }
                else {
                    // The pattern uses the default locale and time zone; parse reads only a
                    // leading yyyy-MM-dd and throws ParseException when it cannot, which the catch
                    // below handles.
                    val sdf = SimpleDateFormat("yyyy-MM-dd")
                    val resultDate: Date? = sdf.parse((it.birthdayISO!!))
                    if (resultDate!= null) {
                        // Date.year counts from 1900. Calendar years are subtracted, then one is
                        // taken off if the birthday is still ahead this year. More than 34 gives
                        // D2, 18 to 34 gives D1, and anything lower gives D0.
                        val now = Date()
                        var years: Int = now.year - resultDate.year
                        if (now.month < resultDate.month || (now.month == resultDate.month && now.date < resultDate.date)) {
                            years--
                        }
                        // Example: a year difference of 35 with the birthday still ahead gives 34,
                        // so D1; 35 full years gives D2, 18 gives D1 and 17 gives D0.
                        if (years > 34) {
                            userModel.audience = userModel.audience + "D2"
                        }
                        else if (years > 17) {
                            userModel.audience = userModel.audience + "D1"
                        }
                        else {
                            userModel.audience = userModel.audience + "D0"
                        }
                    }
                    else {
                        userModel.audience = userModel.audience + "D0"
                    }
                }
            } catch (e: Exception) {
                // Any failure here, a parse error included, leaves the audience without an age
                // band.
                Log.e(TAG, e.message.toString())
            }
        }
        // Both outcomes of the location request run the same two steps, so ads load even when
        // location fails, and the user data is set before load so the load sees it.
        val rtaRepo = RtaRepository(userModel)
        rtaSubscription = rtaRepo.getLocation(activity.applicationContext)
            .subscribe({
                setUserDataToAdManager(activity)
                startLoadingAds(activity)
            }, {
                setUserDataToAdManager(activity)
                startLoadingAds(activity)
                FirebaseCrashlytics.getInstance().recordException(it)
            })
    }

    private fun startLoadingAds(activity: Activity) {
        // Placements are read from RemoteConfig when loading starts, not at construction.
        val premiumPlacement = RemoteConfig.getPremiumPlacement()
        val backfillPlacement = RemoteConfig.getBackfillPlacement()
        adsManager.load(activity, premiumPlacement, backfillPlacement)
    }

    private fun setUserDataToAdManager(activity: Activity) {
        adsManager.userData.age = userModel.age
        adsManager.userData.gender = userModel.gender
        adsManager.userData.latitude = userModel.latitude
        adsManager.userData.longitude = userModel.longitude
        // The public IP comes from AppModel.userModel, while every other field comes from the
        // injected userModel.
        adsManager.userData.locationPublicIp = AppModel.userModel.locationInfo?.ipAddress
        adsManager.userData.audience = userModel.audience
    }

    fun onResume() {
        // Because onPause clears resumeSubs, a resume paired with a pause leaves one jukebox check
        // and one ad-preload subscription active at a time.
        subscribeToJukeboxResults()
        subscribeToRta()
    }

    fun onPause(){
        // clear disposes the current subscriptions but, unlike dispose, lets the next onResume add
        // new ones.
        resumeSubs.clear()
    }

    fun deleteVisitedMicrosite(visitedMicrosite: VisitedMicrosite) {
        storage.deleteVisitedMicrosite(visitedMicrosite)
    }

    fun sendFeedback(vm: VisitedMicrosite, feedback: MicrositeFeedback) {
        campaignsUseCase.sendFeedback(vm, feedback)
    }

    /**
     * Same feedback path as the overload above, for a notification instead of a visited microsite.
     */
    fun sendFeedback(notification: Notification, feedback: MicrositeFeedback) {
        campaignsUseCase.sendFeedback(notification, feedback)
    }

    /**
     * Observers get the same userModel instance again, seeing any fields changed since, such as
     * those set by initAdsManager.
     */
    fun reloadAdsData() {
        userModelLiveData.postValue(userModel)
    }
}
