/*
 * Names the phases a keyboard resource passes through; being sealed, a when over it can cover
 * every case without else.
 */
package com.sx.business.domain.model.app

//资源状态
sealed class KeyboardResourceState {
    object Idle : KeyboardResourceState()
    object Downloading : KeyboardResourceState()
    object Extracting : KeyboardResourceState()
    object Completed : KeyboardResourceState()
    /**
     * Only the error case carries data; the other four are single objects.
     */
    data class Error(val message: String) : KeyboardResourceState()
}
