/*
 * Lists the three AI chat reply outcomes, NONE, SUCCESS and ERROR.
 */
package com.sx.business.domain.model.chat;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum AIChatReplyState {
    NONE,
    SUCCESS,
    ERROR;

    /**
     * Built once at class load from values(), so getEntries returns the same list in declaration
     * order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<AIChatReplyState> getEntries() {
        return $ENTRIES;
    }
}
