/*
 * Binds the four interactor interfaces to their concrete classes, each built with a no-argument
 * constructor. Each provider is @Singleton, so the use cases in UseCaseModule that ask for the
 * same interactor type all get one shared instance. Any state an interactor holds is therefore
 * visible to all of them.
 */
package com.telvitix.akwizz.di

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

  @Singleton
  @Provides
  fun provideRewardsInteractor(): IRewardsInteractor {
    return RewardsInteractor()
  }

  @Singleton
  @Provides
  fun provideCampaignsInteractor(): ICampaignsInteractor {
    return CampaignsInteractor()
  }

  @Singleton
  @Provides
  fun provideNotificationsInteractor(): INotificationsInteractor {
    return NotificationsInteractor()
  }

  @Singleton
  @Provides
  fun provideUserInteractor(): IUserInteractor {
    return UserInteractor()
  }

}
