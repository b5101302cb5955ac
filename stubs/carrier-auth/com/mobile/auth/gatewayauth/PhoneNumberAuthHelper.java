// Stand-in for the carrier one-click login SDK (Aliyun Phone Number Authentication, com.mobile.auth.gatewayauth), not served here.
// One-click login needs the carrier's network. Here the setting `gatewayauth.token` (a system property) stands for it:
// unset, every environment check, preload and token request reports failure to the listeners the code registered; set,
// the environment is supported, getLoginToken opens the auth page, and its one-click button hands that token over.
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class PhoneNumberAuthHelper {
    /** Answer handed to the failure callbacks: the environment does not support one-click login. */
    static final String UNSUPPORTED_RESULT =
            "{\"carrierFailedResultData\":\"\",\"code\":\"600025\",\"msg\":\"one-click login is not supported in this environment\","
                    + "\"requestCode\":\"\",\"requestId\":\"\",\"vendorName\":\"\",\"token\":\"\"}";

    private static PhoneNumberAuthHelper instance;

    /** The auth page while it is open. */
    static LoginAuthActivity authPage;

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

    /** The token the carrier hands out here, or "" when this environment has no one-click login. */
    static String carrierToken() {
        return System.getProperty("gatewayauth.token", "");
    }

    private static String result(String code, String msg, String token) {
        return "{\"carrierFailedResultData\":\"\",\"code\":\"" + code + "\",\"msg\":\"" + msg
                + "\",\"requestCode\":\"\",\"requestId\":\"\",\"vendorName\":\"\",\"token\":\"" + token + "\"}";
    }

    static PhoneNumberAuthHelper current() {
        return instance;
    }

    public boolean checkEnvAvailable(int authType) {
        if (!carrierToken().isEmpty()) {
            if (authListener != null) {
                authListener.onTokenSuccess(result("600024", "terminal supports auth", ""));
            }
            return true;
        }
        if (authListener != null) {
            authListener.onTokenFailed(UNSUPPORTED_RESULT);
        }
        return false;
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener listener) {
        if (!carrierToken().isEmpty()) {
            if (listener != null) {
                listener.onTokenSuccess("");
            }
            return;
        }
        if (listener != null) {
            listener.onTokenFailed("", UNSUPPORTED_RESULT);
        }
    }

    public void getLoginToken(Context context, int timeout) {
        if (!carrierToken().isEmpty()) {
            Intent intent = new Intent(context, LoginAuthActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return;
        }
        if (authListener != null) {
            authListener.onTokenFailed(UNSUPPORTED_RESULT);
        }
    }

    /**
     * The auth page's one-click button: reports the tap with the box state, then, if the box is ticked, the token,
     * or a failure when the carrier no longer hands one out (the setting was cleared since the page opened).
     */
    void onLoginButtonClick(Context context) {
        if (uiClickListener != null) {
            uiClickListener.onClick("700002", context, "{\"isChecked\":" + protocolChecked + "}");
        }
        if (protocolChecked && authListener != null) {
            if (carrierToken().isEmpty()) {
                authListener.onTokenFailed(result("600011", "get token failed", ""));
            } else {
                authListener.onTokenSuccess(result("600000", "get token success", carrierToken()));
            }
        }
    }

    AuthRegisterXmlConfig getAuthRegisterXmlConfig() {
        return authRegisterXmlConfig;
    }

    public void quitLoginPage() {
        if (authPage != null) {
            authPage.finish();
            authPage = null;
        }
    }

    /** The page shows no loading spinner, so there is none to hide. */
    public void hideLoginLoading() {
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
