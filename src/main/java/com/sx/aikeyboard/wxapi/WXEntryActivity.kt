package com.sx.aikeyboard.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.sx.aikeyboard.coroutines.launchMain
import com.sx.android.configs.AppKeys
import com.sx.multiplatform.base.communication.EventBus
import com.sx.multiplatform.base.communication.Events
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat's callback page: WeChat opens <package>.wxapi.WXEntryActivity with its answer to a request. A granted
 * login hands its code on as Events.Message, which the login screens collect and pass to loginForWeChat.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, AppKeys.wechatAppId, false)
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    /**
     * A granted login's code, handed on once this page is on screen: the login page drops codes that arrive while
     * no page of the app is displayed, and this page is the current one from its creation.
     */
    private var code: String? = null

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            code = resp.code
        } else {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        val granted = code ?: return
        code = null
        launchMain {
            EventBus.emit(Events.Message(granted))
            finish()
        }
    }
}
