package com.dravebex.client.android.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dravebex.client.android.data.remote.wechat.WeChatCallbackBus
import com.dravebex.client.android.data.remote.wechat.WeChatConstants
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信登录授权回调：微信按约定打开 `<包名>.wxapi.WXEntryActivity`，
 * 这里把 SendAuth 的结果交给 WeChatCallbackBus（WeChatManager.sendAuth 在等它），随即关闭。
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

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
        if (resp is SendAuth.Resp) {
            WeChatCallbackBus.onAuthResult(resp.errCode == BaseResp.ErrCode.ERR_OK, resp.code.orEmpty(), resp.errStr)
        }
        finish()
    }
}
