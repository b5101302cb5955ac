/*
 * Serializable popup data: a required image URL, plus a membership package defaulting to null.
 */
package com.sx.multiplatform.domain.model.vip

import kotlinx.serialization.Serializable

@Serializable
class VipPackagePopupData(
    val imageUrl: String, // 网络图片URL
    val membershipPackage: Package? = null // 可选的会员套餐
)
