/*
 * Event carrying a payload, with a subclass-controlled gate on posting and registering.
 */
package com.sx.android.framework.base.eventbus;

import org.jetbrains.annotations.NotNull;

public abstract class DataEvent<T> extends BaseEvent {
    public abstract T getData();

    @NotNull
    public String getDataString() {
        return String.valueOf(getData());
    }

    public boolean isPostable() {
        return true;
    }

    @Override
    public void post() {
        // When isPostable returns false, post and register do nothing silently.
        if (isPostable()) {
            super.post();
        }
    }

    @Override
    public void register() {
        if (isPostable()) {
            super.register();
        }
    }
}
