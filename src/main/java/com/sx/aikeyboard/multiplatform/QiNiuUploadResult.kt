/*
 * Carries one upload's status, avatar URL and message as an Event that QiNiuCloud emits.
 */
package com.sx.aikeyboard.multiplatform

import com.sx.multiplatform.base.communication.Event

class QiNiuUploadResult(
    var status: QiNiuUploadStatus? = null,
    var avatar: String? = null,
    var message: String? = null
) : Event {
    override fun from(): String {
        return super.from()
    }
}
