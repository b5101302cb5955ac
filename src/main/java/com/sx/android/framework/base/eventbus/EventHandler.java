/*
 * Single callback for receiving any posted event object.
 */
package com.sx.android.framework.base.eventbus;

import org.jetbrains.annotations.NotNull;

public interface EventHandler {
    void onEvent(@NotNull Object event);
}
