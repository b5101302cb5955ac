package com.sx.multiplatform.base.multiplatform;

import com.sx.multiplatform.base.multiplatform.delegates.AndroidPlatformDelegate;

import org.jetbrains.annotations.NotNull;

/**
 * Every value is fetched from the networks delegate on each call and none is stored, so results
 * are only as current as the delegate's.
 */
public final class Networks_androidKt {

/**
 * Network type
 */
@NotNull()
public static final java.lang.String getNetworkType() {
    return AndroidPlatformDelegate.INSTANCE.getNetworksDelegate().getNetworkType();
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
 * Carrier name
 */
@NotNull()
public static final java.lang.String getCarrierName() {
    return AndroidPlatformDelegate.INSTANCE.getNetworksDelegate().getCarrierName();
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
