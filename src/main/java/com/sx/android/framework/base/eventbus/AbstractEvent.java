/*
 * Base for subscribers that can remove themselves from the default EventBus.
 */
package com.sx.android.framework.base.eventbus;

import org.greenrobot.eventbus.EventBus;

public abstract class AbstractEvent {
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }
}
