/*
 * Supplies the calendar dialog with the device udid, the current user and campaign lookups,
 * delegating each to an injected interface.
 */
package com.telvitix.akwizz.retention_calendar

import androidx.lifecycle.ViewModel

import com.telvitix.akwizz.data.api.IRestApi
import com.telvitix.akwizz.data.storage.IStorage
import com.telvitix.akwizz.domain.ICampaignsUseCase
import com.telvitix.akwizz.domain.interactors.IUserInteractor

class RetentionCalendarViewModel(
    val restApi: IRestApi,
    val campaignsUseCase: ICampaignsUseCase,
    val storage: IStorage,
    val userInteractor: IUserInteractor
) : ViewModel() {
    fun getUdid() = restApi.udid

    /**
     * Called from the dialog's onDismiss: it refreshes the stored retention calendar show date,
     * then requests notifications.
     */
    fun onClose() {
        storage.refreshRetentionCalendarShowDate()
        campaignsUseCase.getNotifications()
    }

    fun getUser() = userInteractor.getUser()
    fun findCampaignById(campaignId: Long) =
        campaignsUseCase.findCampaignById(campaignId)
}
