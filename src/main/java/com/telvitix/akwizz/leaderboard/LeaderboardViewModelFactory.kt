/*
 * Passes the injected user interactor to each LeaderboardViewModel it creates.
 */
package com.telvitix.akwizz.leaderboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvitix.akwizz.domain.interactors.IUserInteractor
import javax.inject.Inject

/**
 * Always builds a LeaderboardViewModel; RewardShopActivity uses it too.
 */
class LeaderboardViewModelFactory @Inject constructor(val interactor: IUserInteractor) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored and the cast is unchecked, so requesting any other class fails at
        // the caller.
        return LeaderboardViewModel(interactor) as T
    }
}
