package com.sx.business.domain.repository

import com.sx.multiplatform.domain.model.user.User

interface ChatTargetRepository {
    /**
     * This accepts null, so reading it may give null afterwards.
     */
    var chatTarget: User?
}
