/*
 * Asks for update info at a check point; the result may be null.
 */
package com.sx.multiplatform.domain.repository

import com.sx.multiplatform.domain.model.update.AppUpdateInfo

interface AppUpdateRepository {
    suspend fun checkUpdate(checkPoint: String): AppUpdateInfo?
}
