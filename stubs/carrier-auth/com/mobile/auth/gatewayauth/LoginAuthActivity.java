// Stand-in for the carrier one-click login SDK (Aliyun Phone Number Authentication, com.mobile.auth.gatewayauth), not served here.
// The SDK's own auth page; the stand-in never opens it. Callers use its lifecycleScope and supportFragmentManager.
package com.mobile.auth.gatewayauth;

import androidx.appcompat.app.AppCompatActivity;

public class LoginAuthActivity extends AppCompatActivity {
}
