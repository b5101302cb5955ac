package com.sx.multiplatform.base.multiplatform;

import com.sx.multiplatform.base.multiplatform.delegates.AndroidPlatformDelegate;

import org.jetbrains.annotations.NotNull;

/**
 * Every value is fetched from the networks delegate on each call and none is stored, so results
 * are only as current as the delegate's.
 */
public final class Networks_androidKt {

/**
 * Base URL ending in "/" (AppEnv's): the Ktor repositories put it before every "api/..." path
 */
@NotNull()
public static final java.lang.String getBaseUrl() {
    return AndroidPlatformDelegate.INSTANCE.getNetworksDelegate().getBaseUrl();
}

/**
 * IP address
 */
@NotNull()
public static final java.lang.String getIpAddress() {
    return AndroidPlatformDelegate.INSTANCE.getNetworksDelegate().getIpAddress();
}

/**
 * WiFi name
 */
@NotNull()
public static final java.lang.String getWifiSsid() {
    return AndroidPlatformDelegate.INSTANCE.getNetworksDelegate().getWifiSsid();
}

/**
 * App key, the signing secret of the Ktor client
 */
@NotNull()
public static final java.lang.String getNetworkKey() {
    return AndroidPlatformDelegate.INSTANCE.getNetworksDelegate().getAppKey();
}

/**
 * MAC address
 */
@NotNull()
public static final java.lang.String getMacAddress() {
    return AndroidPlatformDelegate.INSTANCE.getNetworksDelegate().getMacAddress();
}

/**
 * Proxy host address
 */
@NotNull()
public static final java.lang.String getProxyHost() {
    return AndroidPlatformDelegate.INSTANCE.getNetworksDelegate().getProxyHost();
}
}
