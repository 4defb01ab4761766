/*
 * Base for the WeChat callback pages. onCreate builds an IWXAPI from the app id, and each launch's
 * intent goes to handleIntent, which calls back onReq, or onResp in the subclass.
 */
package com.dravebex.client.android.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dravebex.client.android.data.remote.wechat.WeChatConstants
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** 微信回调页的共同部分：把微信带来的 intent 交给 SDK 解析，结果走子类的 onResp；解析不了就关闭。 */
abstract class WeChatCallbackActivity : Activity(), IWXAPIEventHandler {

    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, WeChatConstants.APP_ID, false)
        // A false result means the SDK found nothing to handle, so the page closes instead of
        // staying blank.
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent in step with the newest launch.
        setIntent(intent)
        if (!api.handleIntent(intent, this)) finish()
    }

    /**
     * Requests coming from WeChat are not served; the page just closes.
     */
    override fun onReq(req: BaseReq) = finish()
}
