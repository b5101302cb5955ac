/*
 * Converts network responses and local database entities into domain models, and converts a domain
 * user back into an entity. Each extension function reads nullable response fields and fills gaps
 * with fixed fallbacks such as -1, "N", empty strings or "0". Monetary integers are divided by 100
 * and passed through formatPrice to become display strings. The functions keep no state of their
 * own; only the pending-order conversion reads the server-synced clock from TimeSync.
 */
package com.sx.multiplatform.data.model

import com.sx.multiplatform.base.net.BaseResponse
import com.sx.multiplatform.data.model.chat.AIChatResponse
import com.sx.multiplatform.data.model.chat.ChatMessageEntity
import com.sx.multiplatform.data.model.keyboard.KeyboardHomeResponse
import com.sx.multiplatform.data.model.keyboard.TargetProfileResponse
import com.sx.multiplatform.data.model.question.QuestionResponse
import com.sx.multiplatform.data.model.update.AppUpdateInfoResponse
import com.sx.multiplatform.data.model.user.FeedbackResponse
import com.sx.multiplatform.data.model.user.QiNiuCloudConfigResponse
import com.sx.multiplatform.data.model.user.UnregisterAccountResponse
import com.sx.multiplatform.data.model.user.UserEntity
import com.sx.multiplatform.data.model.user.UserResponse
import com.sx.multiplatform.data.model.vip.BindWeChatResponse
import com.sx.multiplatform.data.model.vip.CheckOrderResponse
import com.sx.multiplatform.data.model.vip.LimitTimeBenefitsResponse
import com.sx.multiplatform.data.model.vip.LocalPendingOrderEntity
import com.sx.multiplatform.data.model.vip.MembershipResponse
import com.sx.multiplatform.data.model.vip.PlaceOrderResponse
import com.sx.multiplatform.data.remote.TimeSync
import com.sx.multiplatform.domain.model.chat.AIChat
import com.sx.multiplatform.domain.model.chat.HistoryChatMessage
import com.sx.multiplatform.domain.model.keyboard.FunctionItem
import com.sx.multiplatform.domain.model.keyboard.FunctionSubCategory
import com.sx.multiplatform.domain.model.keyboard.InviteInfo
import com.sx.multiplatform.domain.model.keyboard.KeyboardHome
import com.sx.multiplatform.domain.model.keyboard.TutorialList
import com.sx.multiplatform.domain.model.question.RecommendedQuestions
import com.sx.multiplatform.domain.model.question.RelationshipStages
import com.sx.multiplatform.domain.model.update.AppUpdateInfo
import com.sx.multiplatform.domain.model.user.FeedbackInfo
import com.sx.multiplatform.domain.model.user.QiNiuCloudConfig
import com.sx.multiplatform.domain.model.user.UnregisterAccount
import com.sx.multiplatform.domain.model.user.User
import com.sx.multiplatform.domain.model.vip.BindWeChat
import com.sx.multiplatform.domain.model.vip.CheckOrder
import com.sx.multiplatform.domain.model.vip.LimitTimeBenefits
import com.sx.multiplatform.domain.model.vip.LocalPendingOrder
import com.sx.multiplatform.domain.model.vip.MembershipInfo
import com.sx.multiplatform.domain.model.vip.MembershipPrivilege
import com.sx.multiplatform.domain.model.vip.OrderMembershipInfo
import com.sx.multiplatform.domain.model.vip.Package
import com.sx.multiplatform.domain.model.vip.PaymentParams
import com.sx.multiplatform.domain.model.vip.PlaceOrder
import com.sx.multiplatform.domain.model.vip.PopupData
import com.sx.multiplatform.domain.model.vip.TrialOpportunity
import com.sx.multiplatform.domain.model.vip.TrialOpportunityPopupData
import com.sx.multiplatform.domain.model.vip.VipAnimationData
import com.sx.multiplatform.domain.model.vip.VipPackagePopupData
import com.sx.multiplatform.domain.model.vip.WeChatPaymentParams

import kotlin.math.round

fun UserResponse.toDomain(): User {
    return User(
        token = token,
        id = profile?.userId,
        nickname = profile?.nickname,
        avatarUrl = profile?.avatarUrl,
        age = profile?.age ?: -1,
        gender = profile?.gender ?: "N",
        vipInfo = User.VipInfo(expireTime = profile?.vipInfo?.expireTime),
        extraInfo = User.ExtraInfo(
            freeChances = profile?.extraInfo?.freeChances,
            isWeChatBound = profile?.extraInfo?.isWeChatBound,
            isAppleBound = profile?.extraInfo?.isAppleBound,
            mbti = profile?.extraInfo?.mbti,
            usedPromoCode = profile?.extraInfo?.usedPromoCode,
            promoCode = profile?.extraInfo?.promoCode,
            inviteRewardDaysPerPerson = profile?.extraInfo?.inviteRewardDaysPerPerson,
        ),
        banners = profile?.banners?.map {
            // Each banner is rebuilt field by field. A null banner list stays null instead of
            // becoming an empty list.
            User.Banner(
                actionType = it.actionType,
                targetUrl = it.targetUrl,
                bannerImageUrl = it.bannerImageUrl,
            )
        },
        profession = profile?.extraInfo?.profession ?: "暂不透露",
    )
}

fun UserResponse.Profile.toDomainFromProfile(
    token: String
): User {
    return User(
        nickname = nickname,
        id = userId,
        age = age ?: -1,
        gender = gender ?: "N",
        vipInfo = User.VipInfo(expireTime = vipInfo?.expireTime),
        avatarUrl = avatarUrl,
        extraInfo = User.ExtraInfo(
            freeChances = extraInfo?.freeChances,
            isWeChatBound = extraInfo?.isWeChatBound,
            isAppleBound = extraInfo?.isAppleBound,
            mbti = extraInfo?.mbti,
            usedPromoCode = extraInfo?.usedPromoCode,
            promoCode = extraInfo?.promoCode,
            inviteRewardDaysPerPerson = extraInfo?.inviteRewardDaysPerPerson,
        ),
        token = token,
        unreadFeedbackReplyCount = extraInfo?.unreadFeedbackReplyCount,
        banners = banners?.map {
            User.Banner(
                actionType = it.actionType,
                targetUrl = it.targetUrl,
                bannerImageUrl = it.bannerImageUrl,
            )
        },
        profession = extraInfo?.profession ?: "暂不透露",
    )
}

/**
 * Uses different fallbacks from the other profile mappings: age 30 and gender "M" instead of -1
 * and "N". No token is passed, so the User gets whatever default its constructor declares for
 * token.
 */
fun UserResponse.Profile.toDomainNotToken(): User {
    return User(
        nickname = nickname,
        id = userId,
        age = age ?: 30,
        gender = gender ?: "M",
        vipInfo = User.VipInfo(expireTime = vipInfo?.expireTime),
        avatarUrl = avatarUrl,
        extraInfo = User.ExtraInfo(
            freeChances = extraInfo?.freeChances,
            isWeChatBound = extraInfo?.isWeChatBound,
            isAppleBound = extraInfo?.isAppleBound,
            mbti = extraInfo?.mbti,
            usedPromoCode = extraInfo?.usedPromoCode,
            promoCode = extraInfo?.promoCode,
            inviteRewardDaysPerPerson = extraInfo?.inviteRewardDaysPerPerson,
        ),
        banners = banners?.map {
            User.Banner(
                actionType = it.actionType,
                targetUrl = it.targetUrl,
                bannerImageUrl = it.bannerImageUrl,
            )
        },
        profession = extraInfo?.profession ?: "暂不透露",
    )
}

/**
 * Rounds to two decimals and drops a trailing ".0" or trailing zeros for display. Example: 19.9f
 * widens to 19.899999618530273; times 100 that is 1989.99996, which rounds to 1990.0; divided by
 * 100 it gives 19.9, which is not whole, so the result is "19.9".
 */
fun formatPrice(value: Float): String {
    // Widening to Double before scaling makes round remove the float noise from the conversion.
    val rounded = round(value.toDouble() * 100) / 100 // 四舍五入到两位小数
    return if (rounded % 1.0 == 0.0) {
        rounded.toInt().toString() // 整数部分（如 30.0 → "30"）
    } else {
        rounded.toString().trimEnd('0').trimEnd('.') // 修剪尾部的零和可能的点（如 30.50 → "30.5"）
    }
}

 /**
  * A null list yields an empty list. A null element is not skipped: it becomes an entry whose id,
  * text and icon are all empty strings.
  */
 fun QuestionResponse.toRecommendedDomain() = recommendedQuestions?.map {
     RecommendedQuestions(
        questionId = it?.questionId.orEmpty(),
        questionText = it?.questionText.orEmpty(),
        iconUrl = it?.iconUrl.orEmpty()
    )

}?.toList() ?: emptyList()

/**
 * The declared return type is nullable, but the elvis fallback means the function returns an empty
 * list, not null, when relationshipStages is missing. Null elements become stages with empty
 * strings.
 */
fun QuestionResponse.toRelationshipDomain(): List<RelationshipStages>? = relationshipStages?.map {
    RelationshipStages(
        stage = it?.stage.orEmpty(),
        stageName = it?.stageName.orEmpty(),
    )
}?.toList() ?: emptyList()

/**
 * 本地用户信息转换为实体类
 * @return [UserEntity]
 */
fun User.toEntity(): UserEntity {
    // The banners are mapped into new Banner objects. vipInfo and extraInfo are handed to the
    // entity as the same objects.
    return UserEntity(
        id = id,
        gender = gender,
        age = age,
        token = token,
        avatarUrl = avatarUrl,
        nickname = nickname,
        relationshipStatus = relationshipStatus,
        vipInfo = vipInfo,
        extraInfo = extraInfo,
        profession = profession,
        banners = banners?.map {
            User.Banner(
                actionType = it.actionType,
                targetUrl = it.targetUrl,
                bannerImageUrl = it.bannerImageUrl
            )
        }
    )
}

fun UserEntity.toDomain(): User {
    return User(
        id = id,
        token = token,
        avatarUrl = avatarUrl,
        nickname = nickname,
        gender = gender ?: "N",
        relationshipStatus = relationshipStatus,
        vipInfo = vipInfo,
        extraInfo = extraInfo,
        profession = profession,
        age = age ?: -1
    )
}


/**
 * The return type is nullable, but a KeyboardHome is always built. Each missing list stays null,
 * and a missing invite URL becomes an empty string.
 */
fun KeyboardHomeResponse.toDomain(): KeyboardHome? {
    return KeyboardHome(
        targetProfileList = targetProfileList?.map {
            // Target profiles are turned into User objects carrying only id, nickname, avatar,
            // relationship status and age. A missing age falls back to 30.
            User(
                id = it.id, nickname = it.nickname, avatarUrl = it.avatarUrl,
                relationshipStatus = it.relationshipStatus,
                age = it.age ?: 30
            )
        }?.toList(),
        inviteInfo = InviteInfo(inviteUrl = inviteInfo?.inviteUrl ?: ""),
        tutorialList = tutorialList?.map {
            TutorialList(coverUrl = it.coverUrl, url = it.url, title = it.title)
        },
        entertainmentList = entertainmentList?.map {
            com.sx.multiplatform.domain.model.keyboard.Entertainment(
                coverUrl = it.coverUrl, url = it.url, title = it.title
            )
        }?.toList(),
        functionSections = functionSections?.map {
            // A section keeps both its direct items and its sub-categories, and either may be
            // null. Items at both levels map to the same FunctionItem shape.
            com.sx.multiplatform.domain.model.keyboard.FunctionSections(
                title = it.title,
                type = it.type,
                items = it.items?.map { item ->
                    FunctionItem(title = item.title, url = item.url)
                }, subCategories = it.subCategories?.map { category ->
                    FunctionSubCategory(
                        categoryName = category.categoryName,
                        items = category.items?.map { item ->
                            FunctionItem(title = item.title, url = item.url)
                        }
                    )
                }
            )
        }?.toList()
    )
}

/**
 * Age and profession pass through with no fallback, unlike the other user mappings that substitute
 * -1 or "暂不透露".
 */
fun TargetProfileResponse.toDomain(): User {
    return User(
        id = id,
        nickname = nickname,
        avatarUrl = avatarUrl,
        relationshipStatus = relationshipStatus,
        age = age,
        profession = profession,
    )
}

/**
 * The PaymentParams and WeChatPaymentParams objects are always built. A missing paymentParams
 * block yields all-empty strings, not null, so a missing parameter can only be told apart by its
 * emptiness.
 */
fun PlaceOrderResponse.toDomain(): PlaceOrder? =
    PlaceOrder(
        orderNumber = orderNumber,
        paymentParams = PaymentParams(
            alipayParams = paymentParams?.alipayParams.orEmpty(),
            wechatParams = WeChatPaymentParams(
                appid = paymentParams?.wechatParams?.appid.orEmpty(),
                partnerid = paymentParams?.wechatParams?.partnerid.orEmpty(),
                prepayid = paymentParams?.wechatParams?.prepayid.orEmpty(),
                noncestr = paymentParams?.wechatParams?.noncestr.orEmpty(),
                timestamp = paymentParams?.wechatParams?.timestamp.orEmpty(),
                sign = paymentParams?.wechatParams?.sign.orEmpty()
            ),
            appleProductId = paymentParams?.appleProductId.orEmpty()
        )
    )

/**
 * An OrderMembershipInfo is built even when membershipInfo is null, and all three of its fields
 * are then null.
 */
fun CheckOrderResponse.toDomain(): CheckOrder? {
    return CheckOrder(
        orderStatus = orderStatus,
        membershipInfo = OrderMembershipInfo(
            isVip = membershipInfo?.isVip,
            vipExpireTime = membershipInfo?.vipExpireTime,
            remainingTrialCount = membershipInfo?.remainingTrialCount
        )
    )
}

/**
 * The message prefers the memo inside data and falls back to the envelope's memo, so an error memo
 * still comes through when data is absent. success is null in that case.
 */
fun BaseResponse<BindWeChatResponse>.toDomain(): BindWeChat {
    return BindWeChat(
        success = data?.success,
        message = data?.memo ?: memo
    )
}

/**
 * Every price is divided by 100 before formatPrice. For example, a currentPrice of 3000 becomes
 * 30.0f and then "30", while 990 becomes 9.9f and then "9.9". Any missing price shows as "0",
 * missing texts as "", and missing counts or durations as 0. subsidyAmount is divided directly
 * without toFloat, since formatPrice takes a Float.
 */
fun LimitTimeBenefitsResponse.toDomain(): LimitTimeBenefits? {
    return LimitTimeBenefits(
        popupData = PopupData(
            trialOpportunityPopupData = TrialOpportunityPopupData(
                trialOpportunity = TrialOpportunity(
                    price = popupData?.trialOpportunityPopupData?.trialOpportunity?.price?.let { formatPrice(it.toFloat() / 100) } ?: "0",
                    usageCount = popupData?.trialOpportunityPopupData?.trialOpportunity?.usageCount ?: 0,
                    remainingTime = popupData?.trialOpportunityPopupData?.trialOpportunity?.remainingTime ?: 0L,
                    productId = popupData?.trialOpportunityPopupData?.trialOpportunity?.productId ?: ""
                )
            ),
            vipPackagePopupData = VipPackagePopupData(
                imageUrl = popupData?.vipPackagePopupData?.imageUrl ?: "",
                membershipPackage = Package(
                    productId = popupData?.vipPackagePopupData?.membershipPackage?.productId ?: "",
                    name = popupData?.vipPackagePopupData?.membershipPackage?.name ?: "",
                    duration = popupData?.vipPackagePopupData?.membershipPackage?.duration ?: 0L,
                    originalPrice = popupData?.vipPackagePopupData?.membershipPackage?.originalPrice?.let { formatPrice(it.toFloat() / 100) } ?: "0",
                    currentPrice = popupData?.vipPackagePopupData?.membershipPackage?.currentPrice?.let { formatPrice(it.toFloat() / 100) } ?: "0",
                    discountText = popupData?.vipPackagePopupData?.membershipPackage?.discountText ?: ""
                )
            ),
            vipAnimationData = VipAnimationData(
                subsidyAmount = popupData?.vipAnimationData?.subsidyAmount?.let { formatPrice(it / 100) } ?: "0",
                countdown = popupData?.vipAnimationData?.countdown ?: 0L
            )
        ),
        popupType = popupType
    )
}

/**
 * Both lists are copied into mutable lists and stay null when absent. trialOpportunity is always
 * constructed, with the fallbacks "0", 0 and "".
 */
fun MembershipResponse.toDomain(): MembershipInfo? {
    return MembershipInfo(
        membershipPrivileges = membershipPrivileges?.map {
            // A null privilege element still produces an entry, with empty title, description and
            // icon.
            MembershipPrivilege(
                title = it?.title.orEmpty(),
                description = it?.description.orEmpty(),
                icon = it?.icon.orEmpty(),
            )
        }?.toMutableList(),
        packages = packages?.map {
            // A null package element becomes a package with empty id and name, duration 0 and
            // prices "0". For example, prices of 12800 and 1990 show as "128" and "19.9".
            Package(
                productId = it?.productId.orEmpty(),
                name = it?.name.orEmpty(),
                duration = it?.duration ?: 0,
                originalPrice = it?.originalPrice?.let { price -> formatPrice(price.toFloat() / 100) } ?: "0",
                currentPrice = it?.currentPrice?.let { price -> formatPrice(price.toFloat() / 100) } ?: "0",
                discountText = it?.discountText.orEmpty(),
            )
        }?.toMutableList(),
        trialOpportunity = TrialOpportunity(
            price = trialOpportunity?.price?.let { formatPrice(it.toFloat() / 100) } ?: "0",
            usageCount = trialOpportunity?.usageCount ?: 0,
            remainingTime = trialOpportunity?.remainingTime ?: 0,
            productId = trialOpportunity?.productId ?: "",
        )
    )
}

/**
 * A single-field wrapper; the message is passed through unchanged, including null.
 */
fun UnregisterAccountResponse.toDomain(): UnregisterAccount? {
    return UnregisterAccount(message = message)
}

/**
 * recommendedQuestions is passed along as received, without per-item mapping.
 */
fun AIChatResponse.toDomain(): AIChat? {
    return AIChat(aiReply = aiReply, recommendedQuestions = recommendedQuestions)
}

/**
 * The three upload fields are copied one to one.
 */
fun QiNiuCloudConfigResponse.toDomain(): QiNiuCloudConfig? {
    return QiNiuCloudConfig(uploadToken = uploadToken, fileKey = fileKey, accessUrl = accessUrl)
}

/**
 * isNeedUpdate depends only on the envelope code, compared as a string, and is computed even when
 * data is null. The remaining fields are then null.
 */
fun BaseResponse<AppUpdateInfoResponse>.toDomain(): AppUpdateInfo? {
    val isUpdateHigherAndroidVersion =
        code == "701" // 是否为高于当前Android版本的更新版本 --701 是有新版本，其余无新版本
    return AppUpdateInfo(
        title = data?.updateTitle,
        updateContent = data?.updateDescription,
        isForced = data?.isForced,
        updateType = data?.updateType,
        downloadUrl = data?.downloadUrl,
        isNeedUpdate = isUpdateHigherAndroidVersion
    )
}

/**
 * Null user ids and content become empty strings, while createTime is passed through as is.
 */
fun ChatMessageEntity.toDomain(): HistoryChatMessage {
    return HistoryChatMessage(
        sendUserId = sendUserId.orEmpty(),
        receiveUserId = receiveUserId.orEmpty(),
        messageContent = messageContent.orEmpty(),
        createTime = createTime,
    )
}

/**
 * Returns null only when feedbackList itself is null. An empty list maps to an empty list, so
 * callers can tell "no data" apart from "no feedback".
 */
fun FeedbackResponse.toDomain(): List<FeedbackInfo>? {
    feedbackList?.let { it ->
        return it.map { bean ->
            FeedbackInfo(
                id = bean.id,
                content = bean.content.orEmpty(),
                imageUrlList = bean.imageUrlList,
                platformReply = bean.platformReply,
            )
        }
    }
    // Reached only when feedbackList is null.
    return null
}

/**
 * expireTime is the number of milliseconds left in a 20-minute (1,200,000 ms) window that starts
 * at the stored timestamp. A null timestamp gives a null expireTime. The timestamp must use the
 * same time base as TimeSync.getServerTimeMillis for the difference to mean anything.
 */
fun LocalPendingOrderEntity.toDomain(): LocalPendingOrder {
    return LocalPendingOrder(
        productId = productId,
        paymentMethod = paymentMethod,
        expireTime =  timestamp?.let { createdMillis ->
            val nowMillis = TimeSync.getServerTimeMillis()
            // For example, an order stored at server time T and read at T + 300000 has 300000 ms
            // elapsed, which leaves 900000 ms.
            val elapsedMillis = nowMillis - createdMillis
            // 20 分钟有效期内剩余的毫秒数
            val remainingMillis = 1200000 - elapsedMillis
            // The value is not clamped, so an order older than 20 minutes yields a negative
            // number.
            remainingMillis
        }
    )
}
