/*
 * Receives the OAID lookup result once it is available.
 */
package com.sx.android.framework.base.global;

import org.jetbrains.annotations.NotNull;

public interface OAIDCallback {
    void onResult(@NotNull OAIDResult oAIDResult);
}
