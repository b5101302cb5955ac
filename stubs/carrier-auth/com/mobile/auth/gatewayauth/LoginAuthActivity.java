// Stand-in for the carrier one-click login SDK (Aliyun Phone Number Authentication, com.mobile.auth.gatewayauth), not served here.
// The SDK's own auth page: the layout the app registered (AuthRegisterXmlConfig) with its delegate, and the
// one-click button "本机号码一键登录". Callers use its lifecycleScope and supportFragmentManager.
package com.mobile.auth.gatewayauth;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

public class LoginAuthActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhoneNumberAuthHelper.authPage = this;
        PhoneNumberAuthHelper helper = PhoneNumberAuthHelper.current();
        FrameLayout root = new FrameLayout(this);
        AuthRegisterXmlConfig xmlConfig = helper == null ? null : helper.getAuthRegisterXmlConfig();
        if (xmlConfig != null && xmlConfig.getLayoutId() != 0) {
            View view = getLayoutInflater().inflate(xmlConfig.getLayoutId(), root, false);
            root.addView(view);
            if (xmlConfig.getDelegate() != null) {
                xmlConfig.getDelegate().setRootView(view);
                xmlConfig.getDelegate().onViewCreated(view);
            }
        }
        Button login = new Button(this);
        login.setText("本机号码一键登录");
        login.setOnClickListener(v -> {
            if (helper != null) {
                helper.onLoginButtonClick(this);
            }
        });
        root.addView(login, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        if (PhoneNumberAuthHelper.authPage == this) {
            PhoneNumberAuthHelper.authPage = null;
        }
        super.onDestroy();
    }
}
