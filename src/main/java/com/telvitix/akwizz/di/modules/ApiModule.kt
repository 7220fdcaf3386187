/*
 * Publishes each API held by RestAPI as a separate binding, so a use case can ask for one API
 * interface instead of the whole RestAPI. Every provider is @Singleton, so each property is read
 * once per component and later requests get that first object.
 */
package com.telvitix.akwizz.di.modules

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

    @Provides
    @Singleton
    fun provideUserApi() : UserApi {
        return RestAPI.userApi
    }

    @Provides
    @Singleton
    fun provideTrackerApi() : Tracker {
        return RestAPI.tracker
    }

    /**
     * Dagger binds by return type, not method name, so this provider serves every RewardshopApi
     * request; the same holds for providerNewRelicApi below.
     */
    @Provides
    @Singleton
    fun provideLandbotApi() : RewardshopApi {
        return RestAPI.rewardshop
    }

    @Provides
    @Singleton
    fun provideAuthApi(): AuthorizationApi{
        return RestAPI.authApi
    }

    @Provides
    @Singleton
    fun providerNewRelicApi(): NewRelicApi{
        return RestAPI.newRelicApi
    }

    @Provides
    @Singleton
    fun provideOneOffApi(): OneOffApi{
        return RestAPI.oneOffApi
    }

    @Provides
    @Singleton
    fun provideCampaignsApi(): CampaignsApi{
        return RestAPI.campaignsApi
    }

    @Provides
    @Singleton
    fun provideMetricsApi(): CampaignMetricsApi{
        return RestAPI.campaignMetricsApi
    }

    @Provides
    @Singleton
    fun provideOwApi(): OwApi{
        return RestAPI.owApi
    }
}
