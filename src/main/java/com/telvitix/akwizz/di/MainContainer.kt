/*
 * Declares the Dagger component that joins the five listed modules into one object graph, with an
 * implementation generated at build time. AppModule takes an Application in its constructor, so
 * the generated builder must be handed an AppModule instance; Dagger creates the other modules
 * itself from their no-argument constructors. Screens, dialogs and services call the matching
 * inject method to receive their @Inject members, and other code reads the exposed properties
 * directly. @Singleton bindings live once per component instance, so they are shared only while
 * one component is kept and reused.
 */
package com.telvitix.akwizz.di

import com.telvitix.akwizz.IUserModel
import com.telvitix.akwizz.celebration.ActivityCelebration
import com.telvitix.akwizz.challengescreen.ChallengesActivity
import com.telvitix.akwizz.challengescreen.challenges.jukebox.JukeboxActivityRef
import com.telvitix.akwizz.challengescreen.challenges.microsite.MicrositeChallenge
import com.telvitix.akwizz.config.EventReportingService
import com.telvitix.akwizz.data.api.IRestApi
import com.telvitix.akwizz.di.modules.ApiModule
import com.telvitix.akwizz.di.modules.AppModule
import com.telvitix.akwizz.di.modules.InteractorsModule
import com.telvitix.akwizz.di.modules.StorageModule
import com.telvitix.akwizz.di.modules.UseCaseModule
import com.telvitix.akwizz.domain.INewRelicUseCase
import com.telvitix.akwizz.domain.IUserUseCase
import com.telvitix.akwizz.homescreen.HomeActivity
import com.telvitix.akwizz.homescreen.expanded_deck.ExpandedDeckActivity
import com.telvitix.akwizz.internal_config.InternalConfigActivity
import com.telvitix.akwizz.invite_a_friend.FragmentFriendsLandingPage
import com.telvitix.akwizz.invite_a_friend.FragmentFriendsList
import com.telvitix.akwizz.invite_a_friend.FragmentSetNickname
import com.telvitix.akwizz.invite_a_friend.FriendsActivity
import com.telvitix.akwizz.leaderboard.LeaderBoardActivity
import com.telvitix.akwizz.onboarding.OnboardingActivity
import com.telvitix.akwizz.onboarding.service.AppAuthService
import com.telvitix.akwizz.optin.OptinsFragmentDialog
import com.telvitix.akwizz.retention_calendar.RetentionCalendarDialog
import com.telvitix.akwizz.rewardshop.RewardShopActivity
import com.telvitix.akwizz.settings.SettingsActivity
import com.telvitix.akwizz.smilesboost.SmilesBoostActivity
import com.telvitix.akwizz.smilesscreen.FragmentDetailedTransaction
import com.telvitix.akwizz.smilesscreen.FragmentTransactionsList
import com.telvitix.akwizz.smilesscreen.SmilesOverviewActivity
import com.telvitix.akwizz.userscreen.settings.DeveloperFragment

import dagger.Component

import de.zalvatra.ads.AdsManager

import javax.inject.Singleton

@Singleton
@Component(
        modules = [
            ApiModule::class,
            AppModule::class,
            InteractorsModule::class,
            StorageModule::class,
            UseCaseModule::class,
        ]
)
interface MainContainer {

    /**
     * Provision properties return the module binding for their type: userModel comes from
     * AppModule, restApi from the unscoped StorageModule provider, and adsManager from AppModule.
     */
    val userModel: IUserModel

    val restApi: IRestApi

    val adsManager: AdsManager

    fun inject(activityCelebration: ActivityCelebration)
    fun inject(challengesActivity: ChallengesActivity)
    fun inject(jukeboxActivityRef: JukeboxActivityRef)
    fun inject(micrositeChallenge: MicrositeChallenge)
    fun inject(eventReportingService: EventReportingService)
    fun inject(homeActivity: HomeActivity)
    fun inject(expandedDeckActivity: ExpandedDeckActivity)
    fun inject(internalConfigActivity: InternalConfigActivity)
    fun inject(fragmentFriendsLandingPage: FragmentFriendsLandingPage)
    fun inject(fragmentFriendsList: FragmentFriendsList)
    fun inject(fragmentSetNickname: FragmentSetNickname)
    fun inject(friendsActivity: FriendsActivity)
    fun inject(leaderBoardActivity: LeaderBoardActivity)
    fun inject(onboardingActivity: OnboardingActivity)
    fun inject(appAuthService: AppAuthService)
    fun inject(fragment: OptinsFragmentDialog)
    fun inject(retentionCalendarDialog: RetentionCalendarDialog)
    fun inject(activity: RewardShopActivity)
    fun inject(settingsActivity: SettingsActivity)
    fun inject(smilesBoostActivity: SmilesBoostActivity)
    fun inject(fragmentDetailedTransaction: FragmentDetailedTransaction)
    fun inject(fragmentTransactionsList: FragmentTransactionsList)
    fun inject(smilesOverviewActivity: SmilesOverviewActivity)
    fun inject(developerFragment: DeveloperFragment)

    // UseCases
    val userUseCase: IUserUseCase
    val newRelicUseCase: INewRelicUseCase

}
