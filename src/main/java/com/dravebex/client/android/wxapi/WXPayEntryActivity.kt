/*
 * Receives WeChat's payment answer, passes it to WeChatCallbackBus and closes the page.
 */
package com.dravebex.client.android.wxapi

import com.dravebex.client.android.data.remote.wechat.WeChatCallbackBus
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp

/**
 * 微信支付回调：微信按约定打开 `<包名>.wxapi.WXPayEntryActivity`，
 * 这里把支付结果交给 WeChatCallbackBus（WeChatManager.pay 在等它），随即关闭。
 */
class WXPayEntryActivity : WeChatCallbackActivity() {

    override fun onResp(resp: BaseResp) {
        // Responses of other types are dropped, but the page still finishes below.
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The raw errCode is passed along with the success flag, so a listener can tell
            // different non-OK codes apart.
            WeChatCallbackBus.onPayResult(resp.errCode == BaseResp.ErrCode.ERR_OK, resp.errCode, resp.errStr)
        }
        finish()
    }
}
