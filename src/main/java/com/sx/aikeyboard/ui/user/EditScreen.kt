/*
 * Builds the edit-profile screen and the account actions under its rows. These are a dark
 * pill-shaped logout button and a small grey text link that deletes the account. AccountButtons
 * decides what each tap does, and the two private button composables only pass their onClick
 * through to buttonStyleClickable.
 */
package com.sx.aikeyboard.ui.user

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sx.aikeyboard.global.AppLifecycleManager
import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.multiplatform.navigateToMain
import com.sx.aikeyboard.multiplatform.navigateToUnregisterAccount
import com.sx.aikeyboard.ui.AbstractScreen
import com.sx.aikeyboard.widget.SText

@Composable
private fun DeleteAccountButton(onClick: () -> Unit) {
    // The box fills the row and centres its content, so the short text link sits in the middle of
    // the screen width.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 25.dp),
        contentAlignment = Alignment.Center
    ) {
        SText(
            text = "注销账号",
            modifier = Modifier.buttonStyleClickable {
                onClick.invoke()
            },
            color = Color(color = 0xFF999999),
            fontSize = 13.sp,
            textStyle = MaterialTheme.typography.bodyMedium,
        )
    }
}

@Composable
private fun LogoutButton(onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .width(203.dp)
            .height(54.dp)
            .background(Color(color = 0xFF140E0E), RoundedCornerShape(27.dp))
            .buttonStyleClickable {
                onClick.invoke()
            },
        contentAlignment = Alignment.Center
    ) {
        SText(
            text = "退出登录",
            color = Color.White,
            fontWeight = FontWeight.Medium,
            fontSize = 15.sp,
        )
    }
}

/** The account buttons under the edit page's rows: each does what ManageScreen's button of that name does. */
@Composable
internal fun AccountButtons() {
    // This puts 40dp between the rows above and the logout button. The delete link adds its own
    // 25dp top padding, so it sits 25dp below logout.
    Spacer(modifier = Modifier.height(40.dp))
    // One tap first asks to go to the main screen and then runs the app-wide logout hook.
    LogoutButton(onClick = {
        navigateToMain()
        AppLifecycleManager.onLogout()
    })
    DeleteAccountButton(onClick = { navigateToUnregisterAccount() })
}

/**
 * 编辑资料页（Voyager Screen），内容为 EditUserInfoScreen。
 */
class EditScreen : AbstractScreen() {
    @Composable
    override fun Content() {
        EditUserInfoScreen()
    }
}
