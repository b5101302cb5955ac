/*
 * Resolves the app's distribution channel from the APK through VasDolly, using the application
 * context.
 */
package com.sx.android.framework.base.global;

import com.sx.framework.kotlin.multiplatform.core.global.AppContext;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppChannel {

    @NotNull
    public static final AppChannel INSTANCE = new AppChannel();

    @Nullable
    private static String mChannel;

    @Nullable
    public static String getChannel() {
        // A non-null result is cached, but a null one makes every call read the APK again.
        if (mChannel == null) {
            mChannel = ChannelReaderUtil.getChannel(AppContext.INSTANCE.getApplicationContext());
        }
        CharSequence charSequence = mChannel;
        // A null or empty channel, for example an unsigned debug APK, returns "developer" instead.
        return (charSequence == null || charSequence.length() == 0) ? "developer" : mChannel;
    }
}
