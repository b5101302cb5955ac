package com.sx.multiplatform.domain.global

import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.multiplatform.domain.model.config.AppBaseConfig
import com.sx.multiplatform.domain.model.config.IndustryCategory
import com.sx.multiplatform.domain.model.config.RelationshipGroup
import com.sx.multiplatform.domain.model.config.RelationshipStage

import java.util.concurrent.atomic.AtomicReference

/**
 * AppBaseConfigCache is an object that manages the caching of the application's base configuration.
 * It provides a centralized way to access and modify the application's configuration settings.
 */
object AppBaseConfigCache {
    /**
     * Tag for logging purposes
     */
    private const val TAG = "AppBaseConfigCache"

    /**
     * Atomic reference holding the application's base configuration.
     * Uses lazy initialization to create the reference only when needed.
     */
    val mAppBaseConfig: AtomicReference<AppBaseConfig?> by lazy {
        // The reference starts out null, so every getter returns empty or null until
        // setAppBaseConfig runs.
        AtomicReference<AppBaseConfig?>(null)
    }

    /**
     * With no cached user this returns an empty list. A non-male user gets the female avatars.
     */
    fun getDefaultAvatars(): List<String> {
        val user = UserCache.getUser() ?: return emptyList()
        return if (user.isMale) {
            getMaleDefaultAvatars()
        } else {
            getFemaleDefaultAvatars()
        }
    }

    
    fun getFemaleDefaultAvatars(): List<String> =
        mAppBaseConfig.get()?.femaleDefaultAvatars.orEmpty()


    fun getFemaleRelationshipStages(): List<RelationshipStage> =
        mAppBaseConfig.get()?.femaleRelationshipStages.orEmpty()

    fun getFunctionShareUrl(): String? {
        Log.d(TAG, "Snooker getFunctionShareUrl -> ${mAppBaseConfig.get()?.functionShareUrl}")

        return mAppBaseConfig.get()?.functionShareUrl
    }

    /**
     * 获取行业分类列表
     */
    fun getIndustryCategories(): List<IndustryCategory> =
        mAppBaseConfig.get()?.industryCategories.orEmpty()

    /**
     * 根据名称查找行业分类
     */
    fun findIndustryCategory(industryName: String): IndustryCategory? {
        // Matching is on the exact name, and the first category wins if names repeat.
        return getIndustryCategories().find { it.industryName == industryName }
    }

    fun getIndustryNames(): List<String> = getIndustryCategories().map { it.industryName }

    /**
     * When the keyboard is not enabled this returns the enable video. When it is enabled but not
     * selected, it returns the select video. When it is both enabled and selected, it also returns
     * the select video. If no config is cached, the result is an empty string rather than null.
     */
    fun getKeyboardVideoUrl(isKeyboardEnabled: Boolean, isKeyboardSelected: Boolean): String {
        Log.d(TAG, "Snooker isKeyboardEnabled -> $isKeyboardEnabled")
        Log.d(TAG, "Snooker isKeyboardSelected -> $isKeyboardSelected")
        return (if (!isKeyboardEnabled) {
            Log.d(TAG, "Snooker enableAndroidKeyboardVideoUrl -> ${mAppBaseConfig.get()?.enableAndroidKeyboardVideoUrl}")
            mAppBaseConfig.get()?.enableAndroidKeyboardVideoUrl
        } else if (!isKeyboardSelected) {
            Log.d(TAG, "Snooker enableAndroidKeyboardVideoUrl -> ${mAppBaseConfig.get()?.selectAndroidKeyboardVideoUrl}")
            mAppBaseConfig.get()?.selectAndroidKeyboardVideoUrl

        } else {
            mAppBaseConfig.get()?.selectAndroidKeyboardVideoUrl
        }).orEmpty()
    }

    /**
     * Gets the list of default male avatars from the application configuration.
     * 
     * @return A list of default male avatars.
     *         Returns an empty list if the configuration or male default avatars are not set.
     */
    fun getMaleDefaultAvatars(): List<String> =
        mAppBaseConfig.get()?.maleDefaultAvatars.orEmpty()


    fun getMaleRelationshipStages(): List<RelationshipStage> =
        mAppBaseConfig.get()?.maleRelationshipStages.orEmpty()

    /**
     * Retrieves the current application configuration.
     * @return The current AppBaseConfig instance or null if not set
     */
    fun getAppBaseConfig(): AppBaseConfig? = mAppBaseConfig.get()

    /**
     * Finds a relationship stage by its ID.
     * @param id The ID of the relationship stage to find
     * @return The RelationshipStage with the specified ID, or null if not found
     */
    fun findRelationshipStageById(id: String?): RelationshipStage? {
        // Search is by exact id and returns the first match. Stage ids are non-null strings here,
        // so a null id finds nothing.
        return getRelationshipStages().find { it.id == id }
    }

    /**
     * This runs the same gender-based search as findRelationshipStageById.
     */
    fun findStageForId(id: String?): RelationshipStage? {
        return getRelationshipStages().find { it.id == id }
    }

    fun getRelationshipStageIds(): List<String> = getRelationshipStages().map { it.id }

    fun getRelationshipStageNames(): List<String> = getRelationshipStages().map { it.name }

    /**
     * Gets the list of relationship stages based on the current user's gender.
     * @return A list of RelationshipStage objects for male or female users
     */
    fun getRelationshipStages(): List<RelationshipStage> {
        // With no cached user this returns an empty list even when the config is loaded. Any user
        // for whom isMale() is false gets the female stages.
        val config = mAppBaseConfig.get()
        val user = UserCache.getUser() ?: return emptyList()
        return if (user.isMale) {
            config?.maleRelationshipStages.orEmpty()
        } else {
            config?.femaleRelationshipStages.orEmpty()
        }
    }

    /**
     * 根据用户性别获取对应的 relationshipStages 列表
     */
    fun getGenderRelationshipStages(): List<RelationshipStage> {
        val user = UserCache.getUser() ?: return emptyList()
        return if (user.isMale) {
            getMaleRelationshipStages()
        } else {
            getFemaleRelationshipStages()
        }
    }

    fun getRelationshipStagesGroups(): List<RelationshipGroup> {
        val config = mAppBaseConfig.get()
        // With no cached user this returns an empty list before the config is consulted.
        val user = UserCache.getUser() ?: return emptyList()
        return if (user.isMale) {
            config?.maleRelationshipStagesGroup.orEmpty()
        } else {
            config?.femaleRelationshipStagesGroup.orEmpty()
        }
    }

    /**
     * 获取指定主行业的子分类列表
     */
    fun getSubIndustries(industryName: String): List<String> {
        // An unknown industry name yields an empty list, not null.
        return findIndustryCategory(industryName)?.subIndustries.orEmpty()
    }

    /**
     * 检查配置缓存是否为空
     * @return true if the configuration is not set, false otherwise
     */
    fun isConfigEmpty(): Boolean = mAppBaseConfig.get() == null

    /**
     * Sets the application base configuration in the cache.
     * @param appBaseConfig The AppBaseConfig object to be cached
     */
    fun setAppBaseConfig(appBaseConfig: AppBaseConfig) {
        // This replaces the whole config in one step, so each single read sees either the old
        // object or the new one.
        mAppBaseConfig.set(appBaseConfig)
    }
}
