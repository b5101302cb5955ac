package com.sx.multiplatform.base.communication

/**
 * KMP 事件系统 —— 公共事件定义对象
 *
 * 本文件汇集 commonMain 下所有与业务相关的 [Event] 实现，
 * 按功能分为以下三类：
 *
 * 1. **初始化相关**：[AllOfInitReadied]、[AllOfSyncInitReadied]
 * 2. **业务状态相关**：[HasOneClickEnv]（一键登录环境是否可用）
 * 3. **用户交互相关**：[SelectedProfession]、[SelectedMBTI]、[LoginEvent]、[Message]
 *
 * @see Event
 */
object Events {

    /**
     * 初始化全部就绪事件
     */
    class AllOfInitReadied : Event

    /**
     * 同步初始化全部就绪事件
     */
    class AllOfSyncInitReadied : Event

    /**
     * 一键登录环境可用性事件
     *
     * @property hasEnv 是否存在一键登录环境
     */
    data class HasOneClickEnv(val hasEnv:Boolean   ): Event

    /**
     * 职业选择事件
     *
     * @property profession 用户选择的职业标识
     */
    data class SelectedProfession(val profession:String   ): Event

    /**
     * MBTI 性格选择事件
     *
     * @property mbti 用户选择的 MBTI 类型标识
     */
    data class SelectedMBTI(val mbti: String   ): Event

    /**
     * 登录事件
     *
     * @property type 登录类型标识字符串
     */
    data class LoginEvent(val type: String): Event

    /**
     * 通用消息事件
     *
     * @property message 消息内容
     */
    data class Message(val message: String): Event

}
