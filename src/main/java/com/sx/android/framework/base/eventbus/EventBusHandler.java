/*
 * Subscriber callbacks split by the delivery thread mode, plus one for sticky events.
 */
package com.sx.android.framework.base.eventbus;

import org.jetbrains.annotations.NotNull;

public interface EventBusHandler {
    void onEventAsync(@NotNull Object event);

    void onEventBackgroundThread(@NotNull Object event);

    void onEventMainThread(@NotNull Object event);

    void onStickyEvent(@NotNull Object event);
}
