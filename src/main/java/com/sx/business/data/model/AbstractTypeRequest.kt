/*
 * A serializable base for request bodies that carry an optional message, mode, chat target id,
 * screenshot URL, function item and a retry flag. Each builder method assigns only the fields it
 * takes and returns the same instance, so calls can be chained. Fields a call does not touch keep
 * whatever they held before. Reusing one instance across requests can therefore carry over an
 * earlier message or screenshot URL.
 */
package com.sx.business.data.model

import kotlinx.serialization.Serializable

@Serializable
abstract class AbstractTypeRequest {
    var message: String? = null
    var retry: Boolean = false
    var chatTargetId:String? = null
    var mode: String? = null
    var screenshotUrl: String? = null
    var functionItem: String? = null

    /**
     * Leaves mode and screenshotUrl unchanged, so they must be set separately if the request needs
     * them.
     */
    fun messageWithFunctionItem(message: String?, functionItem: String?, chatTargetId: String?, retry: Boolean): AbstractTypeRequest {
        this.retry = retry
        this.message = message
        this.functionItem = functionItem
        this.chatTargetId = chatTargetId
        return this
    }


    fun modeWithFunctionItem(mode: String?, chatTargetId: String?, functionItem:String?, retry: Boolean): AbstractTypeRequest {
        this.mode = mode
        this.chatTargetId = chatTargetId
        this.functionItem = functionItem
        this.retry = retry
        return this
    }

    fun modeWithTarget(mode: String?, chatTargetId: String?): AbstractTypeRequest {
        this.mode = mode
        this.chatTargetId = chatTargetId
        return this
    }

    /**
     * Same fields as modeWithFunctionItem minus functionItem, so retry must be passed explicitly
     * here while modeWithTarget keeps the current retry value.
     */
    fun retryModeWithTarget(chatTargetId: String?, mode: String?, retry: Boolean): AbstractTypeRequest {
        this.retry = retry
        this.mode = mode
        this.chatTargetId = chatTargetId
        return this
    }

    fun retryWithTarget(chatTargetId: String?, retry: Boolean): AbstractTypeRequest {
        this.retry = retry
        this.chatTargetId = chatTargetId
        return this
    }

    /**
     * Does not touch retry or message, so a screenshot request keeps whatever retry value the
     * instance already holds (false on a new instance).
     */
    fun screenshot(screenshotUrl: String?, mode: String?, chatTargetId: String?, functionItem: String?): AbstractTypeRequest {
        this.mode = mode
        this.screenshotUrl = screenshotUrl
        this.chatTargetId = chatTargetId
        this.functionItem = functionItem
        return this
    }

    fun target(chatTargetId: String?): AbstractTypeRequest {
        this.chatTargetId = chatTargetId
        return this
    }

    fun textWithTarget(message: String?, mode: String?, chatTargetId: String?): AbstractTypeRequest {
        this.mode = mode
        this.message = message
        this.chatTargetId = chatTargetId
        return this
    }
}
