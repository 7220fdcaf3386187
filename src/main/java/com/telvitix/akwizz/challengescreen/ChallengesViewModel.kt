/*
 * Ends a challenge and reports the outcome through LiveData that a screen observes. init must
 * supply the campaign and challenge before any other call, because both are lateinit and reading
 * them earlier throws. completeChallenge runs the use case's finish on the IO scheduler and
 * publishes its status on the main thread, while the cancel and fail methods publish a status
 * directly. obtainIdToShow fetches a random challenge id for the given tags, and every
 * subscription goes into one CompositeDisposable that is cleared with the ViewModel.
 */
package com.telvitix.akwizz.challengescreen

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.AbstractChallenge
import com.telvitix.akwizz.data.model.OfferwallCampaign
import com.telvitix.akwizz.domain.ICampaignsUseCase
import com.telvitix.akwizz.util.Resource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

class ChallengesViewModel(private val campaignsUseCase: ICampaignsUseCase) : ViewModel() {

    val TAG = "ChallengesViewModel"


    /**
     * Written with value, so every writer must run on the main thread.
     */
    val challengeFinished: MutableLiveData<ICampaignsUseCase.ChallengeFinishedStatus> =
        MutableLiveData()

    val obtainedChallengeId: MutableLiveData<Resource<Long>> = MutableLiveData()


    private lateinit var campaign: AbstractCampaign
    private lateinit var challenge: AbstractChallenge

    private val subs = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        // Disposes pending finish and id requests so their callbacks no longer write to LiveData
        // after the ViewModel is cleared.
        subs.clear()
    }

    fun init(campaign: AbstractCampaign, challenge: AbstractChallenge) {
        this.campaign = campaign
        this.challenge = challenge
    }


    /////////////////////////////////
    // challenge finished
    fun completeChallenge() {
        // Jukebox challenges are reported and failed right away
        if (challenge.sdkType == "jukebox") {
            // If the package lookup throws, the error is still recorded, but the jukebox challenge
            // then falls through to the normal finish request below instead of failing.
            try {
                val packageInfo: PackageInfo = KwzApp.app.packageManager.getPackageInfo(
                    KwzApp.app.packageName,
                    0
                )
                // longVersionCode exists only from API 28 (P); older devices use the int
                // versionCode.
                val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                    packageInfo.longVersionCode.toString()
                else
                    packageInfo.versionCode.toString()
                // For example versionName 2.3 with version code 41 gives the user_agent text
                // followed by ": android v2.3-41".
                val userAgentString = String.format(
                    "%s: android v%s-%s",
                    KwzApp.app.getString(R.string.user_agent),
                    packageInfo.versionName,
                    versionCode
                )
                FirebaseCrashlytics.getInstance().recordException(Exception("'redeem_token' in jukebox challenge. userAgent = $userAgentString"))
                failChallenge()
                return;
            } catch (e: PackageManager.NameNotFoundException) {
                FirebaseCrashlytics.getInstance().recordException(Exception("'redeem_token' in jukebox challenge. userAgent =  null (error obtaining useragent)"))
            }
        }

        // Runs on the IO scheduler and delivers on the main thread, which is what lets both
        // callbacks set value directly.
        val disposable = campaignsUseCase.finishChallenge(challenge, campaign)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ finishStatus ->
                challengeFinished.value = finishStatus
            }, { error ->
                Log.d(TAG, error.message ?: "FINISH CHALLENGE ERROR");
                // Only the error's class name and the challenge and campaign ids are recorded, not
                // its message or stack trace; observers then receive FAIL.
                FirebaseCrashlytics.getInstance()
                    .recordException(
                        ChallengeCompleteException(
                            "${error.javaClass.canonicalName}. " +
                                    "ChallengeId : ${challenge.id}. " +
                                    "CampaignId : ${this.campaign.id} "
                        )
                    )
                challengeFinished.value = ICampaignsUseCase.ChallengeFinishedStatus.FAIL
            })

        subs.add(disposable)
    }


    fun deleteCampaignAndCancelChallenge() {
        campaignsUseCase.deleteCampaign(campaign)

        // Emitted as soon as deleteCampaign returns, without waiting on any result from it.
        challengeFinished.value = ICampaignsUseCase.ChallengeFinishedStatus.CANCEL_DELETE;
    }

    fun cancelChallenge(withPlayoutRefresh: Boolean = false) {

        // Offerwall campaigns are not reloaded here
        if (withPlayoutRefresh && campaign is OfferwallCampaign) {
            // Observers get the same CANCEL_REFRESH as in the reload branch below, but
            // loadCampaigns is not called.
            challengeFinished.value =
                ICampaignsUseCase.ChallengeFinishedStatus.CANCEL_REFRESH
            return
        }

        if (withPlayoutRefresh) {
            campaignsUseCase.loadCampaigns()
            challengeFinished.value =
                ICampaignsUseCase.ChallengeFinishedStatus.CANCEL_REFRESH
            return
        }

        challengeFinished.value =
            ICampaignsUseCase.ChallengeFinishedStatus.CANCEL
    }

    fun failChallenge() {
        challengeFinished.value =
            ICampaignsUseCase.ChallengeFinishedStatus.FAIL
    }

    fun obtainIdToShow(tagIds: List<Long>) {
        // There is no observeOn here, so results arrive on an IO thread and must use postValue
        // rather than value.
        val disposable = campaignsUseCase.getRandomChallengeId(tagIds)
            .subscribeOn(Schedulers.io())
            .subscribe({
                obtainedChallengeId.postValue(Resource.success(it))
            }, {
                obtainedChallengeId.postValue(Resource.error(it))
            })
        subs.add(disposable)
    }

    class ChallengeCompleteException(message: String?) : Exception(message)
}

class ChallengesViewModelFactory @Inject constructor(
    private val useCase: ICampaignsUseCase
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored and a ChallengesViewModel is always returned; because the cast is
        // unchecked, requesting another type fails only where the result is used as that type.
        return ChallengesViewModel(useCase) as T
    }
}
