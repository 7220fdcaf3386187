/*
 * Supplies app-wide services. The Application is passed in when the module is built, so the
 * component cannot be created without it. All providers except provideApp are @Singleton, so one
 * user model, ads manager, exception reporter and campaigns helper are shared across the graph.
 */
package com.telvitix.akwizz.di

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
class AppModule(private var application: Application) {

  /**
   * This provider is unscoped, yet it returns the same held Application on each call.
   */
  @Provides
  fun provideApp(): Application {
    return application
  }

  @Singleton
  @Provides
  fun provideUserModel(): IUserModel {
    return AppModel.getUserModel()
  }

  @Singleton
  @Provides
  fun provideRtaManager(): AdsManager {
    return AdsManagerImpl()
  }

  @Singleton
  @Provides
  fun provideExceptionReporter(): IExceptionReporter {
    return ExceptionReporter()
  }

  @Singleton
  @Provides
  fun provideCampaignHelper(): ICampaignsHelper {
    return CampaignsHelper()
  }
}
