package com.sx.aikeyboard.update

import com.sx.business.domain.update.UpdateInfo
import com.sx.multiplatform.domain.model.update.AppUpdateInfo
import com.sx.multiplatform.domain.model.user.User

/**
 * 将 AppUpdateInfo 对象转换为 UpdateInfo 对象的扩展函数。
 *
 * 此函数将 AppUpdateInfo 实例的属性映射到一个新的 UpdateInfo 实例中。
 *
 * @receiver AppUpdateInfo 要转换的 AppUpdateInfo 实例。
 * @return UpdateInfo 返回一个新的 UpdateInfo 实例。
 */
fun AppUpdateInfo.toUpdateInfo(): UpdateInfo? = UpdateInfo(title = title, subTitle = subTitle, updateContent = updateContent, downloadUrl = downloadUrl, isForced = isForced, updateType = updateType, isNeedUpdate = isNeedUpdate)

/**
 * 返回一个仅保留基本字段、并带有默认性别值的新 User。
 *
 * 如果原始 User 的性别为空（null），则使用 "N" 作为默认值；其余字段使用默认值。
 *
 * @return 一个新的 User 实例，其性别字段要么是原始值，要么是默认值 "N"。
 */
fun User.withDefaultGender(): User {
    // Builds a new User instead of copying, so any property not listed here takes its constructor
    // default.
    return User(
        id = id,
        age = age,
        token = token,
        avatarUrl = avatarUrl,
        nickname = nickname,
        gender = gender ?: "N",
        relationshipStatus = relationshipStatus,
    )
}
