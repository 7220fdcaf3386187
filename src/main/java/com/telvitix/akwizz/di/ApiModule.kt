/*
 * Supplies each remote API interface to Dagger by calling the matching getter on RestAPI, so
 * callers inject an interface and never reach RestAPI directly. Every provider is @Singleton, so
 * within a singleton-scoped component each getter runs at most once and the returned object is
 * reused for all injections.
 */
package com.telvitix.akwizz.di

import com.telvitix.akwizz.data.api.AuthorizationApi
import com.telvitix.akwizz.data.api.CampaignMetricsApi
import com.telvitix.akwizz.data.api.CampaignsApi
import com.telvitix.akwizz.data.api.NewRelicApi
import com.telvitix.akwizz.data.api.OneOffApi
import com.telvitix.akwizz.data.api.OwApi
import com.telvitix.akwizz.data.api.RestAPI
import com.telvitix.akwizz.data.api.RewardshopApi
import com.telvitix.akwizz.data.api.Tracker
import com.telvitix.akwizz.data.api.UserApi

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class ApiModule {
  @Singleton
  @Provides
  fun provideUserApi(): UserApi {
    return RestAPI.getUserApi()
  }

  @Singleton
  @Provides
  fun provideTrackerApi(): Tracker {
    return RestAPI.getTracker()
  }

  /**
   * Dagger binds by return type, so this method supplies every RewardshopApi injection, and its
   * name plays no part in the lookup.
   */
  @Singleton
  @Provides
  fun provideLandbotApi(): RewardshopApi {
    return RestAPI.getRewardshop()
  }

  @Singleton
  @Provides
  fun provideAuthApi() : AuthorizationApi {
    return RestAPI.getAuthApi()
  }

  @Singleton
  @Provides
  fun providerNewRelicApi() : NewRelicApi {
    return RestAPI.getNewRelicApi()
  }

  @Singleton
  @Provides
  fun provideOneOffApi() : OneOffApi {
    return RestAPI.getOneOffApi()
  }

  @Singleton
  @Provides
  fun provideCampaignsApi() : CampaignsApi {
    return RestAPI.getCampaignsApi()
  }

  @Singleton
  @Provides
  fun provideMetricsApi() : CampaignMetricsApi {
    return RestAPI.getCampaignMetricsApi()
  }

  @Singleton
  @Provides
  fun provideOwApi() : OwApi {
    return RestAPI.getOwApi()
  }
}
