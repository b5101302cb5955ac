/*
 * Classifies orders as NORMAL or SHARE_RED_PACKET. Each carries a shouldSave flag plus a Chinese
 * display name and description, and the descriptions state whether the order is kept locally.
 */
package com.sx.business.domain.model.payment;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum OrderType {
    NORMAL(true, "普通订单", "常规的付费订单，需要保存到本地"),
    SHARE_RED_PACKET(false, "分享红包订单", "分享红包相关的订单，不需要保存到本地");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String description;

    @NotNull
    private final String displayName;
    /**
     * True only for NORMAL; the description text of SHARE_RED_PACKET says such orders are not
     * saved locally.
     */
    private final boolean shouldSave;

    /**
     * Parameters run flag, display name, description, which is not the order the fields are
     * declared in, so a new constant must follow this constructor order.
     */
    private OrderType(boolean shouldSave, String displayName, String description) {
        this.shouldSave = shouldSave;
        this.displayName = displayName;
        this.description = description;
    }

    @NotNull
    public final String getDescription() {
        return this.description;
    }

    @NotNull
    public final String getDisplayName() {
        return this.displayName;
    }

    public final boolean getShouldSave() {
        return this.shouldSave;
    }

    @NotNull
    public static EnumEntries<OrderType> getEntries() {
        return $ENTRIES;
    }
}
