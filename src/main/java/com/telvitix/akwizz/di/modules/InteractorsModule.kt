/*
 * Creates the four interactors through no-argument constructors and scopes each to the component,
 * so the same instance reaches every use case that asks for that interface.
 */
package com.telvitix.akwizz.di.modules

import com.telvitix.akwizz.domain.interactors.CampaignsInteractor
import com.telvitix.akwizz.domain.interactors.ICampaignsInteractor
import com.telvitix.akwizz.domain.interactors.INotificationsInteractor
import com.telvitix.akwizz.domain.interactors.IRewardsInteractor
import com.telvitix.akwizz.domain.interactors.IUserInteractor
import com.telvitix.akwizz.domain.interactors.NotificationsInteractor
import com.telvitix.akwizz.domain.interactors.RewardsInteractor
import com.telvitix.akwizz.domain.interactors.UserInteractor

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class InteractorsModule {

    @Provides
    @Singleton
    fun provideRewardsInteractor(): IRewardsInteractor = RewardsInteractor()

    @Provides
    @Singleton
    fun provideCampaignsInteractor(): ICampaignsInteractor = CampaignsInteractor()

    @Provides
    @Singleton
    fun provideNotificationsInteractor(): INotificationsInteractor = NotificationsInteractor()

    /**
     * IUserInteractor is requested by the onboarding, user, campaigns and tracker use cases, so
     * whatever it holds is shared among all four.
     */
    @Provides
    @Singleton
    fun provideUserInteractor(): IUserInteractor = UserInteractor()

}
