package com.sx.aikeyboard.multiplatform.delegates;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sx.android.configs.AppKeys;
import com.sx.android.framework.base.global.AppChannel;
import com.sx.android.framework.base.global.AppVersion;
import com.sx.framework.kotlin.multiplatform.core.global.AppEnv;
import com.sx.multiplatform.base.multiplatform.delegates.IAppDelegate;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class AppDelegateImpl implements IAppDelegate {
    public static final int $stable = 0;

    @Override
    @NotNull
    public String getAppKey() {
        return String.valueOf(AppVersion.INSTANCE.getVersionCode());
    }

    @Override
    public boolean isDebug() {
        return AppEnv.INSTANCE.isDev();
    }

    @Override
    @NotNull
    public String getVersionName() {
        return AppKeys.INSTANCE.getWechatAppId();
    }

    @Override
    public boolean isFirstLaunch() {
        return AppEnv.INSTANCE.isDebug();
    }

    @Override
    @NotNull
    public String getBuildType() {
        return AppVersion.INSTANCE.getVersionName();
    }

    @Override
    @NotNull
    public String getPackageName() {
        return AppKeys.INSTANCE.getAppId();
    }

    @Override
    @NotNull
    public String getChannel() {
        // A null channel falls back to "developer", so callers never get null.
        String pluginChannel = AppChannel.INSTANCE.getChannel();
        return pluginChannel == null ? "developer" : pluginChannel;
    }
}
