/*
 * Base event type that posts itself, immediately or delayed, on the default EventBus.
 */
package com.sx.android.framework.base.eventbus;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

public abstract class BaseEvent {
    /**
     * This posts straight to the bus, bypassing any post() override, so DataEvent's isPostable
     * check is skipped here.
     */
    public static final void postEvent(BaseEvent baseEvent) {
        EventBus.getDefault().post(baseEvent);
    }

    /**
     * Subclasses may override this; by default the event has no tag and priority 0.
     */
    @Nullable
    public String getTag() {
        return null;
    }

    public int getPriority() {
        return 0;
    }

    public final void postDelayed(long delayMillis) {
        final BaseEvent baseEvent = this;
        // Goes through post(), so overrides such as DataEvent's isPostable
        // check apply; fires on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(() -> baseEvent.post(), delayMillis);
    }

    public void post() {
        EventBus.getDefault().post(this);
    }

    public void register() {
        EventBus.getDefault().register(this);
    }

    /**
     * Clears the sticky event stored under this object's runtime class, not necessarily this exact
     * instance.
     */
    public void removeSticky() {
        EventBus.getDefault().removeStickyEvent(getClass());
    }
}
