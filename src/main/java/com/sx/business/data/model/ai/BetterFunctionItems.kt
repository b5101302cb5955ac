/*
 * Serializable mutable holder for one AI optimization item; every property is null until set or
 * decoded.
 */
package com.sx.business.data.model.ai

import kotlinx.serialization.Serializable

/**
 * AI优化功能项
 */
@Serializable
public class BetterFunctionItems {
    public var code: String? = null
    public var name: String? = null
    public var description: String? = null
    /**
     * Nullable, so a missing value stays distinct from false.
     */
    public var needTargetProfile: Boolean? = null
    public var defaultPlaceholder: String? = null
}
