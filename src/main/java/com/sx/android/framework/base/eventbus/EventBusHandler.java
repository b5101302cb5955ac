package com.sx.android.framework.base.eventbus;

import org.jetbrains.annotations.NotNull;

/**
 * Four callbacks, one per delivery mode; events arrive as non-null Object.
 */
public interface EventBusHandler {
    void onEventAsync(@NotNull Object obj);

    void onEventBackgroundThread(@NotNull Object obj);

    void onEventMainThread(@NotNull Object obj);

    void onStickyEvent(@NotNull Object obj);
}
