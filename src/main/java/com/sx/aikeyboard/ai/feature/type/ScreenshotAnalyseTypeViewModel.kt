/*
 * Fetches reply details for one analysis type and message id and posts them to this ViewModel's
 * own LiveData.
 */
package com.sx.aikeyboard.ai.feature.type

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sx.business.domain.model.ai.ReplyDetail
import com.sx.business.domain.usecase.AIChatUseCase
import unnamed.ChatTargetFullScreenView
import javax.inject.Inject
import kotlinx.coroutines.launch

class ScreenshotAnalyseTypeViewModel @Inject constructor(var aiChatUseCase: AIChatUseCase) : ViewModel() {
    val replyDetailListLivedata by lazy { MutableLiveData<List<ReplyDetail>>() }

    /**
     * 查询回复详情列表
     * @param type  回复类型
     * @param msdId    消息id
     */

    fun queryReplyDetailListByReplyAnalyseType(
        type: String,
        msdId: String,
        withDetail: Boolean = false
    ) = viewModelScope.launch {


        // The single type is wrapped in a list. There is no empty check and no userAction, so the
        // request is sent even for an empty type string.
        replyDetailListLivedata.postValue(
            aiChatUseCase.getReplyDetailsFromList(
                listOf(type),
                msdId,
                ChatTargetFullScreenView.chatTargetUser?.id,
                withDetail = withDetail
            )
        )

    }


}
