// Stand-in for the carrier one-click login SDK (Aliyun Phone Number Authentication, com.mobile.auth.gatewayauth), not served here.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String msg);

    void onTokenFailed(String msg);
}
