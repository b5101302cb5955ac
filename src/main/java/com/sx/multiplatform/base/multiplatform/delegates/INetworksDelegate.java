/*
 * Contract through which the platform supplies network and client details, each as a @NotNull
 * string. Implementers must provide the six abstract getters, and the rest may be left to their
 * defaults.
 */
package com.sx.multiplatform.base.multiplatform.delegates;

import org.jetbrains.annotations.NotNull;

/**
 * Network information delegate interface
 */
public interface INetworksDelegate {

    @NotNull
    String getBaseUrl();

    @NotNull
    String getUserAgent();

    @NotNull
    String getAppKey();

    @NotNull
    String getIpAddress();

    @NotNull
    String getNetworkType();

    @NotNull
    String getPlatform();

    /**
     * No Android delegate reports these three; they stay empty.
     */
    @NotNull
    default String getWifiSsid() {
        return "";
    }

    @NotNull
    default String getMacAddress() {
        return "";
    }

    @NotNull
    default String getProxyHost() {
        return "";
    }
}
