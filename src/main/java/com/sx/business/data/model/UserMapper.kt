/*
 * Converts network responses and stored entities into domain models, and converts User back into
 * UserEntity for storage. The functions are independent extension functions with no shared state,
 * so call order does not matter. User data comes in from UserProfileResponse, UserResponse or
 * UserEntity and goes out through toEntity. Chat target groups become either grouped
 * DefaultTargetGroup lists or one flat UserEntity list. Missing fields either stay null or get
 * fixed fallbacks, and the fallbacks differ between mappers.
 */
package com.sx.business.data.model

import com.sx.business.data.model.chat.ToolAIChatMessageEntity
import com.sx.business.data.model.invite.InviteAndUpdateResponse
import com.sx.business.data.model.keyboard.KeyboardHomeResponse
import com.sx.business.data.model.keyboard.TargetProfileResponse
import com.sx.business.data.model.user.Banner
import com.sx.business.data.model.user.ChatTargetEntity
import com.sx.business.data.model.user.ChatTargetGroupEntity
import com.sx.business.data.model.user.ExtraInfo
import com.sx.business.data.model.user.UserEntity
import com.sx.business.data.model.user.UserProfileResponse
import com.sx.business.data.model.user.UserResponse
import com.sx.business.data.model.user.VipInfo
import com.sx.business.domain.model.chat.ToolAIChatHistoryMessage
import com.sx.business.domain.model.invite.InviteAndUpdateInfo
import com.sx.business.domain.model.keyboard.FunctionItem
import com.sx.business.domain.model.keyboard.FunctionSections
import com.sx.business.domain.model.keyboard.FunctionSubCategory
import com.sx.business.domain.model.keyboard.InviteInfo
import com.sx.business.domain.model.keyboard.KeyboardHome
import com.sx.business.domain.model.keyboard.TutorialList
import com.sx.business.domain.model.user.DefaultTargetGroup
import com.sx.framework.kotlin.multiplatform.core.net.BaseResponse
import com.sx.multiplatform.domain.model.user.User

/**
 * A missing gender becomes "N" and a missing age becomes -1. The unread feedback reply count is
 * read from extraInfo, so it is null whenever extraInfo is null. The token is not passed in this
 * mapping.
 */
fun UserProfileResponse.toDomain(): User {
    return User(
        id = userId,
        nickname = nickname,
        avatarUrl = avatarUrl,
        gender = gender ?: "N",
        vipInfo = vipInfo?.let { User.VipInfo(it.expireTime) },
        age = age ?: -1,
        extraInfo = extraInfo?.let { info ->
            com.sx.multiplatform.domain.model.user.User.ExtraInfo(
                freeChances = info.freeChances,
                isWeChatBound = info.isWeChatBound,
                isAppleBound = info.isAppleBound,
                promoCode = info.promoCode,
                inviteRewardDaysPerPerson = info.inviteRewardDaysPerPerson
            )
        },
        banners = banners?.map { User.Banner(it.bannerImageUrl, it.targetUrl, it.actionType) },
        unreadFeedbackReplyCount = extraInfo?.unreadFeedbackReplyCount
    )
}


/**
 * vipInfo is always written as a VipInfo object, holding a null expireTime when the user has no
 * VIP info. Of the extra info, only free chances and the WeChat and Apple binding flags are
 * stored. Promo code, per-person invite reward days and the unread reply count do not survive a
 * round trip through UserEntity.
 */
fun User.toEntity(): UserEntity {
    return UserEntity(
        id = id,
        token = token,
        nickname = nickname,
        avatarUrl = avatarUrl,
        gender = gender,
        vipInfo = VipInfo(vipInfo?.expireTime),
        age = age,
        relationshipStatus = relationshipStatus,
        extraInfo = extraInfo?.let {
            ExtraInfo(
                freeChances = it.freeChances,
                isWeChatBound = it.isWeChatBound,
                isAppleBound = it.isAppleBound
            )
        },
        profession = profession,
        banners = banners?.map { Banner(it.bannerImageUrl, it.targetUrl, it.actionType) }
    )
}


/**
 * UserEntity -> User
 */
fun UserEntity.toDomain(): User {
    // This mapping uses the same "N" gender and -1 age fallbacks as the profile mapping. vipInfo
    // is always non-null here, even when the entity holds none. The token is copied back, which
    // the profile mapping does not do.
    return User(
        id = id,
        nickname = nickname,
        avatarUrl = avatarUrl,
        gender = gender ?: "N",
        vipInfo = User.VipInfo(vipInfo?.expireTime),
        age = age ?: -1,
        relationshipStatus = relationshipStatus,
        extraInfo = extraInfo?.let {
            User.ExtraInfo(
                freeChances = it.freeChances,
                isWeChatBound = it.isWeChatBound,
                isAppleBound = it.isAppleBound
            )
        },
        profession = profession,
        token = token,
        banners = banners?.map { User.Banner(it.bannerImageUrl, it.targetUrl, it.actionType) }
    )
}

/**
 * Only id, nickname and avatar URL are filled in; every other User field is left to the
 * constructor.
 */
fun UserResponse.toDomain(): User {
    return User(
        id = id,
        nickname = nickname,
        avatarUrl = avatarUrl
    )
}

/**
 * Appends blank users made by User.createEmpty. A list of 3 users becomes 4 items, and an empty
 * list becomes exactly 2 blank items.
 */
fun List<User>.convertToRVList(): List<User> {
    return if (this.isNotEmpty()) this + User.createEmpty() else listOf(
        User.createEmpty(),
        User.createEmpty()
    )
}

/**
 * The target id is passed unchanged, unlike toUserEntity below, which converts it to a string.
 */
fun ChatTargetEntity.toDefaultTarget(): User {
    return User(id = id, nickname = nickname)
}


/**
 * Null targets give an empty list, so targets on the result is never null.
 */
fun ChatTargetGroupEntity.toDefaultTargetGroup(): DefaultTargetGroup {
    return DefaultTargetGroup(
        category = category,
        groupName = groupName,
        targets = targets?.map { it.toDefaultTarget() } ?: emptyList()
    )
}

/**
 * The id is converted with toString, and a null id stays null.
 */
fun ChatTargetEntity.toUserEntity(): UserEntity {
    return UserEntity(
        id = id?.toString(),
        nickname = nickname,
    )
}


/**
 * Null targets give an empty list rather than null.
 */
fun ChatTargetGroupEntity.toUserEntityList(): List<UserEntity> {
    return targets?.map { it.toUserEntity() } ?: emptyList()
}


/**
 * Keeps one DefaultTargetGroup per input group, in the same order.
 */
fun List<ChatTargetGroupEntity>.toDefaultTargetGroupList(): List<DefaultTargetGroup> =
    map { it.toDefaultTargetGroup() }



/**
 * Flattens all groups' targets into a single list in group order. Category and group name are
 * dropped.
 */
fun List<ChatTargetGroupEntity>.toUserEntityList(): List<UserEntity> =flatMap { it.toUserEntityList() }







/**
 * This function always builds a KeyboardHome, even though the return type allows null. For
 * profiles, a missing gender falls back to "M" and a missing age to 30. inviteInfo is always
 * present, with an empty URL when the response has none. Null tutorial, profile or section lists
 * stay null.
 */
fun KeyboardHomeResponse.toDomain(): KeyboardHome? {
    return KeyboardHome(
        targetProfileList = targetProfileList?.map { profile ->
            User(
                id = profile.id,
                nickname = profile.nickname,
                avatarUrl = profile.avatarUrl,
                gender = profile.gender ?: "M",
                relationshipStatus = profile.relationshipStatus,
                age = profile.age ?: 30,
                profession = profile.profession,
                customRelationshipName = profile.customRelationshipName
            )
        }?.toList(),
        inviteInfo = InviteInfo(
            inviteUrl = inviteInfo?.inviteUrl ?: ""
        ),
        tutorialList = tutorialList?.map { t ->
            TutorialList(t.coverUrl, t.url, t.title)
        },
        functionSections = functionSections?.map { section ->
            FunctionSections(
                title = section.title,
                type = section.type,
                items = section.items?.map { FunctionItem(it.title, it.url) },
                subCategories = section.subCategories?.map { sub ->
                    FunctionSubCategory(
                        categoryName = sub.categoryName,
                        items = sub.items?.map { FunctionItem(it.title, it.url) }
                    )
                }
            )
        }?.toList()
    )
}


/**
 * Gender falls back to "M" as in the keyboard home mapping. Age, however, is passed through as-is,
 * with no 30 default.
 */
fun List<TargetProfileResponse>.toDomain(): List<User> {
    return map { profile ->
        User(
            id = profile.id,
            nickname = profile.nickname,
            avatarUrl = profile.avatarUrl,
            gender = profile.gender ?: "M",
            relationshipStatus = profile.relationshipStatus,
            age = profile.age,
            profession = profile.profession,
            customRelationshipName = profile.customRelationshipName
        )
    }
}

/**
 * Null sender, receiver, content and image URL become empty strings. The id, time, isBad flag and
 * state are copied unchanged.
 */
fun ToolAIChatMessageEntity.toDomain(): ToolAIChatHistoryMessage =
    ToolAIChatHistoryMessage(
        messageId = messageId,
        sendUserId = sendUserId ?: "",
        receiveUserId = receiveUserId ?: "",
        messageContent = messageContent ?: "",
        imageUrl = imageUrl ?: "",
        createTime = createTime,
        isBad = isBad,
        messageState = messageState
    )

/**
 * 映射：BaseResponse<InviteAndUpdateResponse> → InviteAndUpdateInfo
 */
fun BaseResponse<InviteAndUpdateResponse>.toDomain(): InviteAndUpdateInfo {
    // isNeedUpdate depends only on the code string "701", whatever data holds. When data is null the
    // update fields stay null, and the popup reward fields fall back to "", 0 and 0L.
    return InviteAndUpdateInfo(
        title = this.data?.updateTitle,
        updateContent = this.data?.updateDescription,
        downloadUrl = this.data?.downloadUrl,
        isForced = this.data?.isForced,
        updateType = this.data?.updateType,
        isNeedUpdate = this.code == "701",
        message = this.data?.popupData?.inviteRewardData?.message ?: "",
        vipDays = this.data?.popupData?.inviteRewardData?.vipDays ?: 0,
        vipExpireTime = this.data?.popupData?.inviteRewardData?.vipExpireTime ?: 0L,
    )
}
