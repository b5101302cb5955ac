package com.sx.aikeyboard.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.sx.aikeyboard.multiplatform.payment.PaymentResultManager
import com.sx.android.configs.AppKeys
import com.sx.business.domain.model.payment.PaymentResult
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat's pay callback page: WeChat opens <package>.wxapi.WXPayEntryActivity with its answer to a PayReq. The
 * answer goes to PaymentResultManager under the order number that PaymentServiceImpl put in extData; the order
 * itself is then checked on the server.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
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

    override fun onResp(resp: BaseResp) {
        if (resp is PayResp) {
            val result = when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> PaymentResult.SUCCESS
                BaseResp.ErrCode.ERR_USER_CANCEL -> PaymentResult.CANCELLED
                else -> PaymentResult.FAILED
            }
            PaymentResultManager.dispatchResult(resp.extData ?: "", result, resp.errStr)
        }
        finish()
    }
}
