/*
 * Models a signed-in user profile that is serialized to and from JSON through the shared
 * JsonUtil.json instance. It also derives gender labels, VIP state and a registration check from
 * the stored fields. Equality and hashing compare the same twelve fields and leave out
 * unreadFeedbackReplyCount, banners and customProfession. A user whose id is null counts as empty,
 * and the profile that empty() builds counts as both empty and needing registration.
 */
package com.sx.multiplatform.domain.model.user

import com.sx.multiplatform.base.JsonUtil
import kotlinx.datetime.Clock
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

@Serializable
open class User(
    val id: String? = null,
    val age: Int = -1,
    val token: String? = null,
    val avatarUrl: String? = null,
    val nickname: String? = null,
    val gender: String = UNKNOWN,
    val relationshipStatus: String? = null,
    var relationshipName: String? = null,
    val vipInfo: VipInfo? = null,
    val extraInfo: ExtraInfo? = null,
    val profession: String? = null,
    val customRelationshipName: String? = null,
     val unreadFeedbackReplyCount: String? = null ,
    val banners: List<Banner>? = null,
    val customProfession: String? = null
) {

    /**
     * Maps the stored code to a Chinese display label; UNKNOWN or any unrecognised code yields an
     * empty string.
     */
    val genderStr get() =
        when (gender) {
            MALE -> "男"
            FEMALE -> "女"
            else -> ""
        }
    /**
     * True for the profile built by empty(), since it supplies no id.
     */
    val isEmpty get() = id == null

    val isMale get() = gender == MALE
    val isFemale get() = gender == FEMALE

    /**
     * A missing vipInfo or expireTime becomes 0, which is neither -1 nor in the future, so the
     * result is false; -1 means a lifetime VIP, and any other value is compared with the current
     * epoch milliseconds.
     */
    val isVip
        get() =
            (vipInfo?.expireTime ?: 0).let { it == -1L || it > Clock.System.now().toEpochMilliseconds() }

    /**
     * Unlike isVip, only the -1 marker counts here, so a future expiry time gives false.
     */
    val isLifetimeVip
        get() =
            vipInfo?.expireTime?.let { it == -1L } ?: false

    /**
     * 是否绑定微信
     */
    val isWeChatBound
        get() =
            extraInfo?.isWeChatBound ?: false

    /**
     * Only the token changes, and the other fields are passed through as they are; calling copy()
     * with no argument yields a copy whose token is null.
     */
    fun copy(token: String? = null) =
        User(
            id = id,
            age = age,
            token = token,
            avatarUrl = avatarUrl,
            nickname = nickname,
            gender = gender,
            relationshipStatus = relationshipStatus,
            relationshipName = relationshipName,
            vipInfo = vipInfo,
            extraInfo = extraInfo,
            profession = profession,
            customRelationshipName = customRelationshipName,
            unreadFeedbackReplyCount = unreadFeedbackReplyCount,
            banners = banners,
            customProfession = customProfession
        )

    /**
     * Uses the standard 31-multiplier fold over the same fields that equals compares, so equal
     * users get equal hashes.
     */
    override fun hashCode(): Int {
        var result = (id?.hashCode() ?: 0)
        result = 31 * result + (nickname?.hashCode() ?: 0)
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + gender.hashCode()
        result = 31 * result + (vipInfo?.hashCode() ?: 0)
        result = 31 * result + (extraInfo?.hashCode() ?: 0)
        result = 31 * result + age
        result = 31 * result + (relationshipName?.hashCode() ?: 0)
        result = 31 * result + (relationshipStatus?.hashCode() ?: 0)
        result = 31 * result + (profession?.hashCode() ?: 0)
        result = 31 * result + (customRelationshipName?.hashCode() ?: 0)
        result = 31 * result + (token?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if(other==null||other !is User) return false
        if (this === other) return true

        // VipInfo and ExtraInfo both define value equality, so these nested comparisons look at
        // contents rather than identity.
        if (id != other.id) return false
        if (nickname != other.nickname) return false
        if (avatarUrl != other.avatarUrl) return false
        if (gender != other.gender) return false
        if (vipInfo != other.vipInfo) return false
        if (extraInfo != other.extraInfo) return false
        if (age != other.age) return false
        if (relationshipName != other.relationshipName) return false
        if (relationshipStatus != other.relationshipStatus) return false
        if (profession != other.profession) return false
        if (customRelationshipName != other.customRelationshipName) return false
        if (token != other.token) return false
        return true
    }

    /**
     * The output leaves out unreadFeedbackReplyCount, banners and customProfession.
     */
    override fun toString(): String {
        return "User(id=$id, age=$age, token=$token, avatarUrl=$avatarUrl, nickname=$nickname, gender=$gender, " +
                "relationshipStatus=$relationshipStatus, relationshipName=$relationshipName, vipInfo=$vipInfo, " +
                "extraInfo=$extraInfo, profession=$profession, customRelationshipName=$customRelationshipName)"
    }

    /**
     * The constructor defaults are age -1 and gender UNKNOWN, so an unfilled profile, such as the
     * one from empty(), always needs registration.
     */
    fun needRegister() =
        age < 0 || gender == UNKNOWN

    /**
     * fromJson in the companion reads the result back; both use the same JsonUtil.json
     * configuration.
     */
    fun toJson() =
        JsonUtil.json.encodeToString(this)

    @Serializable
    class VipInfo(val expireTime: Long? = null) {

        // Two VipInfo objects are equal when their expireTime values match, including when both
        // are null.
        override fun equals(other: Any?) =
            if (this === other) true
            else if (other == null || other !is VipInfo) false
            else expireTime == other.expireTime

        override fun hashCode() = expireTime?.hashCode() ?: 0

        override fun toString(): String {
            return "VipInfo(expireTime=$expireTime)"
        }
    }

    @Serializable
    data class ExtraInfo(
        val freeChances: Int? = null,
        val isWeChatBound: Boolean? = null,
        val isAppleBound: Boolean? = null,
        val mbti:String? = null,
        val usedPromoCode: String? = null,  //用户填写的邀请码
        val promoCode:String? = null,   // 自己的邀请码
        val inviteRewardDaysPerPerson: Int? = null // 邀请一人可以获得天数
    ) {
        /**
         * Replaces only mbti; the arguments are positional, so they must follow the constructor
         * order if its fields are reordered.
         */
        fun copy(mbti: String): ExtraInfo {
            return ExtraInfo(
                freeChances, isWeChatBound, isAppleBound, mbti, usedPromoCode, promoCode, inviteRewardDaysPerPerson
            );
        }

        override fun toString(): String {
            return "ExtraInfo(freeChances=$freeChances, isWeChatBound=$isWeChatBound, isAppleBound=$isAppleBound, " +
                    "mbti=$mbti, usedPromoCode=$usedPromoCode, promoCode=$promoCode, " +
                    "inviteRewardDaysPerPerson=$inviteRewardDaysPerPerson)"
        }
    }

    @Serializable
    class Banner(
        val bannerImageUrl: String? = null,
        val targetUrl: String? = null,
        val actionType: String? = null
    ) {
        override fun toString(): String {
            return "Banner(bannerImageUrl=$bannerImageUrl, targetUrl=$targetUrl, actionType=$actionType)"
        }
    }

    companion object {

        /**
         * These single-letter codes are the values that gender, genderStr, isMale, isFemale and
         * needRegister compare against.
         */
        const val MALE = "M"
        const val FEMALE = "F"
        const val UNKNOWN = "N"
        const val MBTI_INTJ = "INTJ"
        const val MBTI_ENFP = "ENFP"
        /**
         * Gives the same result as empty().
         */
        fun createEmpty() = empty()

        fun empty() = User(gender = UNKNOWN)

        /**
         * The JSON must decode as a User; any field it lacks takes its constructor default.
         */
        fun fromJson(json: String) =
            JsonUtil.json.decodeFromString<User>(json)
    }
}
