package com.telvitix.akwizz.userscreen

import androidx.lifecycle.MutableLiveData
import com.telvitix.akwizz.IUserModel
import com.telvitix.akwizz.data.model.User

/**
 * What the profile menu (MenuContainer) observes of its host's view model: the user and the ad
 * user model.
 */
interface AbstractUserViewModel {
    val userLiveData: MutableLiveData<User>
    val userModelLiveData: MutableLiveData<IUserModel>
}
