/*
 * Receives WeChat's login-authorization answer, passes it to WeChatCallbackBus and closes the
 * page.
 */
package com.dravebex.client.android.wxapi

import com.dravebex.client.android.data.remote.wechat.WeChatCallbackBus
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth

/**
 * 微信登录授权回调：微信按约定打开 `<包名>.wxapi.WXEntryActivity`，
 * 这里把 SendAuth 的结果交给 WeChatCallbackBus（WeChatManager.sendAuth 在等它），随即关闭。
 */
class WXEntryActivity : WeChatCallbackActivity() {

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp) {
            // Success means errCode equals ERR_OK, and a null code becomes an empty string.
            WeChatCallbackBus.onAuthResult(resp.errCode == BaseResp.ErrCode.ERR_OK, resp.code.orEmpty(), resp.errStr)
        }
        // Finishing sits outside the type check, so the page closes on any response.
        finish()
    }
}
