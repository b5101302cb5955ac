package com.sx.aikeyboard.events

import com.sx.aikeyboard.ai.common.model.InputType
import com.sx.business.domain.repository.ShortVideoParseResult

/**
 * 短视频输入确认事件
 *
 * @property text 用户输入的文本
 * @property from 输入来源类型
 * @property parseResult 视频解析结果
 */
data class ShortVideoInputConfirmEvent(
    /** 用户输入的文本内容 */
    val text: String,
    /** 输入来源类型 */
    val from: InputType,
    /** 视频解析结果 */
    val parseResult: ShortVideoParseResult
) : AbstractEvent()
