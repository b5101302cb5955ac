/*
 * Declares how to show a non-null message as either a short or a long toast.
 */
package com.sx.multiplatform.base.multiplatform.delegates;

import org.jetbrains.annotations.NotNull;

/**
 * Toast delegate interface
 */
public interface IToastDelegate {

    void showShortToast(@NotNull String message);

    void showLongToast(@NotNull String message);
}
