/*
 * Loads the user's smile transactions and related details through the use cases and publishes each
 * result to LiveData as a Resource for the screen to observe. Each request runs on the io
 * scheduler, delivers on the main thread and is held in one CompositeDisposable. onCleared clears
 * that CompositeDisposable, so pending results stop arriving once the ViewModel is discarded. The
 * user stream is subscribed once at construction and mirrored into userLiveData.
 */
package com.telvitix.akwizz.smilesscreen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telvitix.akwizz.data.model.TransactionSmiles
import com.telvitix.akwizz.data.model.User
import com.telvitix.akwizz.domain.ICampaignsUseCase
import com.telvitix.akwizz.domain.IUserUseCase
import com.telvitix.akwizz.domain.interactors.IUserInteractor
import com.telvitix.akwizz.util.Resource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class SmilesOverviewViewModel(
    private val userUseCase: IUserUseCase,
    private val campaignUseCase: ICampaignsUseCase,
    private val userInteractor: IUserInteractor
) : ViewModel() {

    val transactions = MutableLiveData<Resource<List<TransactionSmiles>>>()
    val userLiveData = MutableLiveData<User>()
    val detailedLiveData =
        MutableLiveData<Resource<ICampaignsUseCase.TransactionDetailsDTO>>()
    val obsoleteTransaction = MutableLiveData<Resource<TransactionSmiles>>()

    private val subscriptions = CompositeDisposable()

    init {
        // Errors from the user stream are dropped; an error ends that subscription, and
        // userLiveData keeps its last value.
        subscriptions.add(userInteractor.observeUser().subscribe({
            userLiveData.postValue(it)
        },
        { /*nop*/ }))
    }

    override fun onCleared() {
        super.onCleared()
        subscriptions.clear()
    }

    fun loadTransactions() {
        // Set with setValue, which LiveData allows only on the main thread, so loadTransactions
        // must be called from there; its results also use setValue because they arrive on the main
        // thread.
        transactions.value = Resource.loading()
        val subsc = userUseCase.getTransactions()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {

                    transactions.value = Resource.success(it)
                },
                {
                    transactions.value = Resource.error(it)
                }
            )
        subscriptions.add(subsc)
    }

    fun reloadCampaigns() {
        campaignUseCase.loadCampaigns()
    }

    fun getUser() = userInteractor.getUser()

    fun getCampaignAndChallenge(transaction: TransactionSmiles) {
        val sub = campaignUseCase.getTransactionDetails(transaction)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Unlike transactions, these results go through postValue, so observers
                    // receive them on a later main-thread turn, and there is no loading state
                    // first.
                    detailedLiveData.postValue(Resource.success(it))
                },
                {
                    detailedLiveData.postValue(Resource.error(it))
                }
            )
        subscriptions.add(sub)
    }

    /**
     * Reports success or failure in obsoleteTransaction, which the adapter's
     * setObsoleteTransaction and cancelObsoleteTransaction can reflect; there is no loading state
     * for this request.
     */
    fun obsoleteTransaction(transaction: TransactionSmiles) {
        val sub = userUseCase.markTransactionObsolete(transaction)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    obsoleteTransaction.postValue(Resource.success(it))
                },
                {
                    obsoleteTransaction.postValue(Resource.error(it))
                }
            )
        subscriptions.add(sub)
    }
}
