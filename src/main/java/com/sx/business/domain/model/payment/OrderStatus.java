/*
 * Enumerates the order statuses pending, paid, failed and cancelled, each carrying the lowercase
 * string returned by getValue.
 */
package com.sx.business.domain.model.payment;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum OrderStatus {
    PENDING("pending"),
    PAID("paid"),
    FAILED("failed"),
    CANCELLED("cancelled");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * For PAID, getValue yields "paid" while name() yields "PAID"; the two differ only in case.
     */
    @NotNull
    private final String value;

    private OrderStatus(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }

    @NotNull
    public static EnumEntries<OrderStatus> getEntries() {
        return $ENTRIES;
    }
}
