/*
 * Holds constant web addresses for the agreement, privacy policy, VIP and BEI_AN pages. As
 * compile-time string constants, their values are inlined into callers, so changing one means
 * recompiling the code that uses it.
 */
package com.sx.aikeyboard.constants;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

/**
 * 外部链接地址
 */
@StabilityInferred(parameters = 1)
public final class Urls {
    @NotNull
    public static final java.lang.String USER_AGREEMENT_URL = "https://docs.example/legal/agreement.html";
    @NotNull
    public static final java.lang.String PRIVACY_POLICY_URL = "https://docs.example/legal/privacy.html";
    @NotNull
    public static final java.lang.String VIP_URL = "https://docs.example/legal/vip.html";
    @NotNull
    public static final java.lang.String BEI_AN_URL = "https://beian.miit.gov.cn";
    @NotNull
    public static final com.sx.aikeyboard.constants.Urls INSTANCE = new Urls();
    public static final int $stable = 0;
}
