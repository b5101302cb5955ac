// Stand-in for the carrier one-click login SDK (Aliyun Phone Number Authentication, com.mobile.auth.gatewayauth), not served here.
// The SDK's own auth page; the stand-in never opens it.
package com.mobile.auth.gatewayauth;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}
