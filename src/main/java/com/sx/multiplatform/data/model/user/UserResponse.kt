package com.sx.multiplatform.data.model.user

import com.sx.multiplatform.domain.model.user.User
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so keys absent from the JSON stay null instead of failing
 * decoding.
 */
@Serializable
class UserResponse {
    /**
     * Only token keeps a public setter, so callers can replace it after decoding; every other
     * property is read-only outside its class and gets its value from decoding.
     */
    var token: String? = null
    var profile: Profile? = null
        private set

    @Serializable
    class Profile {
        var userId: String? = null
            private set
        var nickname: String? = null
            private set
        var avatarUrl: String? = null
            private set
        var gender: String? = null
            private set
        var age: Int? = null
            private set
        var vipInfo: VipInfo? = null
            private set
        var settings: Settings? = null
            private set
        var relationshipStages: String? = null
            private set

        var extraInfo: ExtraInfo? = null
            private set

        var banners: List<Banner>? = null
            private set
    }

    @Serializable
    class Settings {
        /**
         * This reuses the domain User type, so User must itself be serializable for this class to
         * compile.
         */
        var targetList:List<User>? =null
            private set

        var defaultChatTargetGroups: List<ChatTargetGroup>? = null
            private set
    }

    @Serializable
    class ChatTargetGroup {
        var category: String? = null
            private set
        var groupName: String? = null
            private set
        var targets: List<ChatTarget>? = null
            private set
    }

    @Serializable
    class VipInfo {
        /**
         * The Long is held as decoded, with no unit conversion here.
         */
        var expireTime: Long? = null
            private set
    }

    @Serializable
    class ChatTarget {
        var id: Int? = null
            private set
        var nickname: String? = null
            private set
    }

    /**
     * It is built through its constructor with vals and null defaults, so instances cannot be
     * changed once decoded.
     */
    @Serializable
    class ExtraInfo(
        val freeChances: Int? = null,
        val isWeChatBound: Boolean? = null,
        val isAppleBound: Boolean? = null,
        val profession: String? = null,
        val mbti: String? = null,
        val usedPromoCode: String? = null,
        val promoCode: String? = null,
        val inviteRewardDaysPerPerson: Int? = null,
        val unreadFeedbackReplyCount: String? = null
    )
    /**
     * As a data class, Banner compares and hashes by its three fields, so banners with matching
     * fields are equal.
     */
    @Serializable
    data class Banner(
        val bannerImageUrl: String? = null,
        val targetUrl: String? = null,
        val actionType: String? = null
    )
}
