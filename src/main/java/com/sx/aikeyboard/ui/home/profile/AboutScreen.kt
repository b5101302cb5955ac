/*
 * Renders an about page for the app: a title bar whose back action finishes the current activity,
 * the app logo, the app name and version from platform helpers, and a footer pinned to the bottom.
 * Tapping the footer's filing line opens the filing site with openWebUrl or openUrl, chosen by
 * isSupported. A remembered boolean decides whether an in-app WebViewPage for the same site is
 * composed, and that page's close callback clears the flag.
 */
package com.sx.aikeyboard.ui.home.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.multiplatform.finishCurrentActivity
import com.sx.aikeyboard.multiplatform.getAppName
import com.sx.aikeyboard.multiplatform.getVersionName
import com.sx.aikeyboard.multiplatform.isSupported
import com.sx.aikeyboard.multiplatform.openUrl
import com.sx.aikeyboard.multiplatform.openWebUrl
import com.sx.aikeyboard.ui.AbstractScreen
import com.sx.aikeyboard.widget.SText
import com.sx.aikeyboard.widget.TitleBarWithStatusBar
import com.sx.aikeyboard.widget.WebViewPage

import org.jetbrains.compose.resources.painterResource

import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.ic_about_app_logo

class AboutScreen:AbstractScreen() {

    /**
     * Reads the flag passed in rather than a field, so the flag lives in Content's remembered
     * state.
     */
    private fun getShowWebView(state: MutableState<Boolean>) = state.value

    private fun hideWebView(state: MutableState<Boolean>) {
        // Setting false triggers recomposition, on which the WebViewPage branch in Content is
        // skipped.
        state.value = false
    }

    /**
     * The title bar's back action ends here.
     */
    private fun navigateBack() {
        finishCurrentActivity()
    }

    // Opens the filing site through the router when supported, otherwise through the platform.
    private fun openBeianSite() {
        // Both branches receive the same address that the in-app WebViewPage loads.
        if (isSupported) {
            openWebUrl("https://beian.miit.gov.cn")
        } else {
            openUrl("https://beian.miit.gov.cn")
        }
    }

    @Composable
    override fun Content() {
        // remember keeps the flag across recompositions, and it starts false, so no web page shows
        // on first composition.
        val showWebView = remember { mutableStateOf(false) }
        // The WebViewPage is emitted before the Column, not inside it, so it is composed alongside
        // the page content rather than replacing it.
        if (getShowWebView(showWebView)) {
            WebViewPage(url = "https://beian.miit.gov.cn", onClose = {
                hideWebView(showWebView)
            })
        }
        // The Column fills the screen on a light grey background and stacks its children from the
        // top, all left-aligned except where a child sets its own text alignment.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF7F7F7)), verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleBarWithStatusBar(
                title = "关于我们",
            ) {
                navigateBack()
            }
            Spacer(modifier = Modifier.height(70.dp))
            // A tint of Color.Unspecified leaves the logo's own colours untouched.
            Icon(
                painter = painterResource(Res.drawable.ic_about_app_logo),
                contentDescription = "icon",
                modifier = Modifier.fillMaxWidth().wrapContentHeight()
                    .size(90.dp),
                tint = Color.Unspecified
            )
            Spacer(modifier = Modifier.height(11.dp))
            // The name and version are read again on each recomposition of Content.
            val appName = getAppName()
            SText(
                text = appName,
                modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                color = Color(0xFF1C1C1E),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(4.dp))
            val versionName = getVersionName()
            SText(
                text = versionName,
                modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                color = Color(0xFF636366),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
            // In a Column, weight(1f) takes all leftover height, which pushes the two footer lines
            // and the last spacer to the bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))
            SText(
                text = "APP 备案号：示ICP备0000000000号-1A >",
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth().buttonStyleClickable {
                        // Tapping the filing line calls openBeianSite and does not set the
                        // web-view flag.
                        openBeianSite()
                    },
                color = Color(0xFF636366),
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
            )
            SText(
                text = "示例软件工作室",
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 5.dp)
                    .fillMaxWidth(),
                color = Color(0xFF636366),
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
            )
            // This keeps a 50dp gap between the studio line and the bottom edge.
            Spacer(modifier = Modifier.height(50.dp))
        }
    }
}
