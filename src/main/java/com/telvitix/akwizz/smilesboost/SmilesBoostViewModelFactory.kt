package com.telvitix.akwizz.smilesboost

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvitix.akwizz.IUserModel
import javax.inject.Inject

/**
 * Builds a SmilesBoostViewModel from the injected application and user model, whatever modelClass
 * it is asked for, so the activity's view model shares that user model.
 */
class SmilesBoostViewModelFactory @Inject constructor(val app: Application, val userModel: IUserModel) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SmilesBoostViewModel(
            app,
            userModel
        ) as T
    }
}
