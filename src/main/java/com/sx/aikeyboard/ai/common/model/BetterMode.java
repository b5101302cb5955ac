/*
 * Enumerates three improvement modes, NONE, EXPRESS and POLISH, and exposes them through
 * getEntries as a cached Kotlin EnumEntries list in declaration order.
 */
package com.sx.aikeyboard.ai.common.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum BetterMode {
    NONE,
    EXPRESS,
    POLISH;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<BetterMode> getEntries() {
        return $ENTRIES;
    }
}
