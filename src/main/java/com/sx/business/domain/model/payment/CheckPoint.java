/*
 * Names four app moments: cold start, return to the foreground, and entering or leaving the member
 * page. Each carries a lowercase snake_case string that getValue returns.
 */
package com.sx.business.domain.model.payment;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum CheckPoint {
    COLD_START("cold_start"),
    BACKGROUND_TO_FOREGROUND("background_to_foreground"),
    ENTER_MEMBER_PAGE("enter_member_page"),
    EXIT_MEMBER_PAGE("exit_member_page");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Set per constant by the constructor, for example "cold_start", while name() gives
     * "COLD_START", so string matching must use this value.
     */
    @NotNull
    private final String value;

    private CheckPoint(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }

    @NotNull
    public static EnumEntries<CheckPoint> getEntries() {
        return $ENTRIES;
    }
}
