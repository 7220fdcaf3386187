/*
 * Binds IStorage and IRestApi to Storage and RestAPI without a scope, so Dagger calls these
 * providers on every request instead of caching a result.
 */
package com.telvitix.akwizz.di.modules

import com.telvitix.akwizz.data.api.IRestApi
import com.telvitix.akwizz.data.api.RestAPI
import com.telvitix.akwizz.data.storage.IStorage
import com.telvitix.akwizz.data.storage.Storage

import dagger.Module
import dagger.Provides

@Module
class StorageModule {

    @Provides
    fun provideStorage(): IStorage = Storage

    @Provides
    fun provideRestApi(): IRestApi = RestAPI

}
