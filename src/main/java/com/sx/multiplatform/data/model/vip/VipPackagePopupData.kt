package com.sx.multiplatform.data.model.vip

import com.sx.multiplatform.domain.model.vip.Package
import kotlinx.serialization.Serializable

/* 弹窗使用 */
@Serializable
class VipPackagePopupData(
    val membershipPackage: Package?,
    val imageUrl: String?
)
