/*
 * Names six payment stages, declared as IDLE, creating the order, paying, polling the status, then
 * SUCCESS and FAILED, and ordinal() follows that order.
 */
package com.sx.business.domain.model.payment;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum PaymentState {
    IDLE,
    CREATING_ORDER,
    PAYING,
    POLLING_STATUS,
    SUCCESS,
    FAILED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<PaymentState> getEntries() {
        return $ENTRIES;
    }
}
