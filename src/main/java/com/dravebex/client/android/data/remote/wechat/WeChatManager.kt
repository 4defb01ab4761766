/*
 * Wraps the WeChat SDK client. registerApp must run first to set the api field. After that,
 * sendAuth and pay each send a request and suspend until the first result appears on the matching
 * WeChatCallbackBus flow. Each returns null if no result arrives before its timeout.
 */
package com.dravebex.client.android.data.remote.wechat

import android.content.Context
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.TimeUnit

/**
 * WeChat 管理类
 * -------------------------------------------------
 * • 负责微信 API 的注册、发送请求以及等待回调。
 * • 依赖 WeChatCallbackBus 将回调路由到 suspend 层。
 */
object WeChatManager {

    /**
     * Set only by registerApp; calling sendAuth or pay before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var api: IWXAPI

    fun registerApp(context: Context) {
        api = WXAPIFactory.createWXAPI(
            context.applicationContext,
            WeChatConstants.APP_ID,
            true
        )
        api.registerApp(WeChatConstants.APP_ID)
    }

    /**
     * 发起登录授权，挂起等待回调。
     */
    suspend fun sendAuth(scope: String = "snsapi_userinfo"): WeChatCallbackBus.AuthResult? {
        val req = SendAuth.Req().apply {
            this.scope = scope
            // The state value carries the send time in milliseconds.
            state = "lure_login_${System.currentTimeMillis()}"
        }
        api.sendReq(req)
        // Waits up to 60 000 ms; on timeout, collection is cancelled and null is returned.
        return withTimeoutOrNull(TimeUnit.MINUTES.toMillis(1)) {
            WeChatCallbackBus.authResult.first()
        }
    }

    /**
     * 向微信发起支付，挂起等待回调。
     *
     * @param params 预支付参数（appid, partnerid, prepayid, package, noncestr, timestamp, sign；package 缺省为 "Sign=WXPay"）
     */
    suspend fun pay(params: Map<String, String>): WeChatCallbackBus.PayResult? {
        val req = PayReq().apply {
            appId = params["appid"]
            partnerId = params["partnerid"]
            prepayId = params["prepayid"]
            // A missing "package" key falls back to "Sign=WXPay"; any other missing key leaves its
            // field null.
            packageValue = params["package"] ?: "Sign=WXPay"
            nonceStr = params["noncestr"]
            timeStamp = params["timestamp"]
            sign = params["sign"]
        }
        api.sendReq(req)
        // Payment allows 180 000 ms, three minutes, before returning null.
        return withTimeoutOrNull(TimeUnit.MINUTES.toMillis(3)) {
            WeChatCallbackBus.payResult.first()
        }
    }
}
