/*
 * Contract for keeping an unfinished order: getUnfinishedOrder returns one order or null,
 * hasUnfinishedOrder reports whether one exists, and clear removes it.
 */
package com.sx.business.domain.repository;

import com.sx.business.domain.model.payment.UnfinishedOrder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UnfinishedOrderRepository {
    void clear();

    void saveUnfinishedOrder(@NotNull UnfinishedOrder unfinishedOrder);

    @Nullable
    UnfinishedOrder getUnfinishedOrder();

    boolean hasUnfinishedOrder();
}
