/*
 * Exposes the Storage and RestAPI objects behind their interfaces. The providers are unscoped, but
 * each call returns that same object.
 */
package com.telvitix.akwizz.di

import com.telvitix.akwizz.data.api.IRestApi
import com.telvitix.akwizz.data.api.RestAPI
import com.telvitix.akwizz.data.storage.IStorage
import com.telvitix.akwizz.data.storage.Storage

import dagger.Module
import dagger.Provides

@Module
class StorageModule {

  @Provides
  fun provideStorage(): IStorage {
    return Storage
  }

  @Provides
  fun provideRestApi(): IRestApi {
    return RestAPI
  }
}
