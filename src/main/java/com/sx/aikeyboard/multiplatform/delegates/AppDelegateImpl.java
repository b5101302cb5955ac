/*
 * Supplies app identity and build facts to the shared IAppDelegate contract by reading them from
 * app-wide singletons and build config. Nothing is cached, so each call reads the current value.
 */
package com.sx.aikeyboard.multiplatform.delegates;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sx.android.configs.AppKeys;
import com.sx.android.configs.BuildConfig;
import com.sx.android.framework.base.global.AppChannel;
import com.sx.android.framework.base.global.AppVersion;
import com.sx.framework.kotlin.multiplatform.core.global.AppContext;
import com.sx.framework.kotlin.multiplatform.core.global.AppEnv;
import com.sx.multiplatform.base.multiplatform.delegates.IAppDelegate;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class AppDelegateImpl implements IAppDelegate {
    public static final int $stable = 0;

    @Override
    @NotNull
    public String getAppKey() {
        return AppKeys.INSTANCE.getAppId();
    }

    @Override
    public boolean isDebug() {
        return AppEnv.INSTANCE.isDebug();
    }

    @Override
    @NotNull
    public String getVersionName() {
        return AppVersion.INSTANCE.getVersionName();
    }

    @Override
    public boolean isFirstLaunch() {
        // Answers with the dev flag from AppEnv rather than any stored launch record, so the
        // result depends on the build environment and not on earlier launches.
        return AppEnv.INSTANCE.isDev();
    }

    @Override
    @NotNull
    public String getBuildType() {
        return BuildConfig.BUILD_TYPE;
    }

    @Override
    @NotNull
    public String getPackageName() {
        return AppContext.INSTANCE.getApplicationContext().getPackageName();
    }

    @Override
    @NotNull
    public String getChannel() {
        // When AppChannel has no channel, "developer" is returned instead, so the result is never
        // null.
        String pluginChannel = AppChannel.INSTANCE.getChannel();
        return pluginChannel == null ? "developer" : pluginChannel;
    }
}
