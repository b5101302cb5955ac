/*
 * Fetches relationship groups from the base-config use case and hands them to observers of
 * relationShipLiveData; each getRelationshipGroup call starts a new job that does one fetch.
 */
package com.sx.aikeyboard.ui.main.keyboard.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sx.aikeyboard.coroutines.launchIo
import com.sx.business.domain.usecase.AppBaseConfigUseCase
import com.sx.multiplatform.domain.model.config.RelationshipGroups
import javax.inject.Inject
import kotlinx.coroutines.Job

class RelationShipViewModel @Inject constructor(
    val appBaseConfigUseCase: AppBaseConfigUseCase,
) : ViewModel() {
    private val _relationShipLiveData = MutableLiveData<List<RelationshipGroups>>()
    val relationShipLiveData: MutableLiveData<List<RelationshipGroups>> = _relationShipLiveData

    fun getRelationshipGroup(): Job = launchIo {
        // postValue accepts any thread and delivers the list to observers on the main thread.
        _relationShipLiveData.postValue(appBaseConfigUseCase.getRelationshipGroups())
    }
}
