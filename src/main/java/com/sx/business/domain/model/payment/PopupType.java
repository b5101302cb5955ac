/*
 * Identifies the trial-offer popup, VIP package popup, VIP animation and rating guidance, plus
 * NONE, and maps each to a snake_case string through getValue.
 */
package com.sx.business.domain.model.payment;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum PopupType {
    TRIAL_OPPORTUNITY_POPUP("trial_opportunity_popup"),
    VIP_PACKAGE_POPUP("vip_package_popup"),
    VIP_ANIMATION("vip_animation"),
    RATING_GUIDANCE("rating_guidance"),
    /**
     * Gives the no-popup case its own constant with the string "none", so code holding a PopupType
     * does not need null for it.
     */
    NONE("none");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String value;

    private PopupType(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }

    @NotNull
    public static EnumEntries<PopupType> getEntries() {
        return $ENTRIES;
    }
}
