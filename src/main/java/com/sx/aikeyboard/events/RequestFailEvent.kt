/*
 * Event carrying the string code of a failed request, posted via EventBus.
 */
package com.sx.aikeyboard.events

data class RequestFailEvent(
    val code: String
) : AbstractEvent()
