/*
 * Sends accepted opt-ins through the injected use case and exposes the outcome as a Boolean in
 * LiveData. Any error is published as false.
 */
package com.telvitix.akwizz.optin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telvitix.akwizz.data.model.OptinAccepted
import com.telvitix.akwizz.data.model.OptinsBody
import com.telvitix.akwizz.domain.ITosUseCase
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

class OptinViewModel @Inject constructor(val tosUseCase: ITosUseCase): ViewModel() {

    val optinPostResultLiveData = MutableLiveData<Boolean>()

    fun postOptins(optinsAccepted: List<OptinAccepted>){
        // subscribeOn runs the request on the IO scheduler, so results arrive off the main thread.
        // That is why both handlers use postValue rather than setValue.
        tosUseCase.postMissingOptins(OptinsBody(optinsAccepted))
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    optinPostResultLiveData.postValue(it)
                },
                {
                    optinPostResultLiveData.postValue(false)
                }
            )
    }

}
