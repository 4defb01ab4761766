package com.dravebex.client.android.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dravebex.client.android.data.remote.wechat.WeChatCallbackBus
import com.dravebex.client.android.data.remote.wechat.WeChatConstants
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信支付回调：微信按约定打开 `<包名>.wxapi.WXPayEntryActivity`，
 * 这里把支付结果交给 WeChatCallbackBus（WeChatManager.pay 在等它），随即关闭。
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, WeChatConstants.APP_ID, false)
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) = finish()

    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WeChatCallbackBus.onPayResult(resp.errCode == BaseResp.ErrCode.ERR_OK, resp.errCode, resp.errStr)
        }
        finish()
    }
}
