/*
 * Supplies app-wide objects from outside the use-case layer: the Application given at
 * construction, the user model, the ads manager, the exception reporter and the campaigns helper.
 */
package com.telvitix.akwizz.di.modules

import android.app.Application

import com.telvitix.akwizz.AppModel
import com.telvitix.akwizz.IUserModel
import com.telvitix.akwizz.challengescreen.challenges.CampaignsHelper
import com.telvitix.akwizz.challengescreen.challenges.ICampaignsHelper
import com.telvitix.akwizz.config.ExceptionReporter
import com.telvitix.akwizz.config.IExceptionReporter

import dagger.Module
import dagger.Provides

import de.zalvatra.ads.AdsManager
import de.zalvatra.ads.AdsManagerImpl

import javax.inject.Singleton

@Module
class AppModule(private val application: Application) {

    /**
     * Unscoped, but it returns the one stored field, so every request sees the same Application.
     */
    @Provides
    fun provideApp() : Application = application

    /**
     * AppModel.userModel is read once per component, and injected code keeps that first result.
     */
    @Provides
    @Singleton
    fun provideUserModel(): IUserModel = AppModel.userModel

    /**
     * AdsManagerImpl is built on first request and then shared for the component's lifetime; the
     * same holds for the two providers below.
     */
    @Provides @Singleton
    fun provideRtaManager(): AdsManager = AdsManagerImpl()

    @Provides @Singleton
    fun provideExceptionReporter(): IExceptionReporter = ExceptionReporter()

    @Provides @Singleton
    fun provideCampaignHelper(): ICampaignsHelper = CampaignsHelper()
}
