// Stand-in for the carrier one-click login SDK (Aliyun Phone Number Authentication, com.mobile.auth.gatewayauth), not served here.
// One-click login needs the carrier's network, which this environment does not have: every environment check, preload
// and token request reports failure to the listeners the code registered.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public class PhoneNumberAuthHelper {
    /** Answer handed to the failure callbacks: the environment does not support one-click login. */
    static final String UNSUPPORTED_RESULT =
            "{\"carrierFailedResultData\":\"\",\"code\":\"600025\",\"msg\":\"one-click login is not supported in this environment\","
                    + "\"requestCode\":\"\",\"requestId\":\"\",\"vendorName\":\"\",\"token\":\"\"}";

    private static PhoneNumberAuthHelper instance;

    private TokenResultListener authListener;
    private AuthUIControlClickListener uiClickListener;
    private AuthUIConfig authUIConfig;
    private AuthRegisterXmlConfig authRegisterXmlConfig;
    private boolean protocolChecked;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.authListener = listener;
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(listener);
        } else {
            instance.authListener = listener;
        }
        return instance;
    }

    public void setAuthSDKInfo(String secret) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.authListener = listener;
    }

    /** No SIM card / carrier is known here. */
    public String getCurrentCarrierName() {
        return "";
    }

    public boolean checkEnvAvailable(int authType) {
        if (authListener != null) {
            authListener.onTokenFailed(UNSUPPORTED_RESULT);
        }
        return false;
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener listener) {
        if (listener != null) {
            listener.onTokenFailed("", UNSUPPORTED_RESULT);
        }
    }

    public void getLoginToken(Context context, int timeout) {
        if (authListener != null) {
            authListener.onTokenFailed(UNSUPPORTED_RESULT);
        }
    }

    public void quitLoginPage() {
    }

    public void userControlAuthPageCancel() {
    }

    public void keepAuthPageLandscapeFullSreen(boolean keep) {
    }

    public void keepAllPageHideNavigationBar() {
    }

    public void expandAuthPageCheckedScope(boolean expand) {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        this.uiClickListener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        this.authUIConfig = config;
        this.protocolChecked = config != null && config.isPrivacyState();
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        this.authRegisterXmlConfig = config;
    }

    public void removeAuthRegisterXmlConfig() {
        this.authRegisterXmlConfig = null;
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void removePrivacyAuthRegisterViewConfig() {
    }

    public void removePrivacyRegisterXmlConfig() {
    }

    public boolean queryCheckBoxIsChecked() {
        return protocolChecked;
    }

    public void setProtocolChecked(boolean checked) {
        this.protocolChecked = checked;
    }
}
