/*
 * Lets the ViewModel provider build JukeboxViewModel with its injected use case and ads manager.
 * create ignores modelClass and casts the new JukeboxViewModel to whatever type is requested.
 */
package com.telvitix.akwizz.challengescreen.challenges.jukebox

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telvitix.akwizz.domain.ICampaignsUseCase

import de.zalvatra.ads.AdsManager

import javax.inject.Inject

class JukeboxViewModelFactory @Inject constructor(val useCase: ICampaignsUseCase, val adsManager: AdsManager) : ViewModelProvider.NewInstanceFactory(){
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return JukeboxViewModel(useCase, adsManager) as T
    }
}
