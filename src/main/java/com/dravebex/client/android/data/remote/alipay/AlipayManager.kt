/*
 * Wraps the Alipay SDK's login authorization and payment as suspend functions that run the
 * blocking SDK calls on the IO dispatcher. Each takes an Activity so the SDK can open its UI. The
 * raw result maps are reduced to a nullable auth code or an AlipayPayResult.
 */
package com.dravebex.client.android.data.remote.alipay

import android.app.Activity
import com.alipay.sdk.app.AuthTask
import com.alipay.sdk.app.PayTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 支付宝 SDK 调用封装。
 */
object AlipayManager {

    /** 支付宝开放平台的应用 id（authV2 的 app_id）。 */
    const val APP_ID = "alipay_app_id_placeholder"

    data class AlipayPayResult(
        val success: Boolean,
        val resultStatus: String,
        val memo: String?
    )

    /**
     * 支付宝授权登录，拉起 SDK 获取 auth_code
     */
    suspend fun authV2(activity: Activity, appId: String): String? = withContext(Dispatchers.IO) {
        /**
         * target_id ends with the current time in milliseconds, so each auth request carries a
         * different target id.
         */
        val authInfo = "apiname=com.alipay.account.auth&method=alipay.open.auth.sdk.code.get&app_id=$appId&app_name=mc&biz_type=openservice&pid=2088xxxxxxxx&product=MC_AUTHCODE&scope=auth_user&target_id=lure_alipay_login_${System.currentTimeMillis()}&auth_type=AUTHACCOUNT&sign_type=RSA2"
        val authTask = AuthTask(activity)
        val authResult = authTask.authV2(authInfo, true)
        
        // 返回: resultStatus == "9000" 表示成功
        val authCode = authResult["auth_code"]
        /**
         * Any other status, or a missing or empty auth_code, returns null.
         */
        if (authResult["resultStatus"] == "9000") {
            authCode?.takeIf { it.isNotEmpty() }
        } else {
            null
        }
    }

    /**
     * 支付宝支付，拉起 SDK 进行支付
     */
    suspend fun pay(activity: Activity, orderInfo: String): AlipayPayResult = withContext(Dispatchers.IO) {
        val payTask = PayTask(activity)
        val result = payTask.payV2(orderInfo, true)
        // A missing resultStatus becomes an empty string, which counts as a failed payment.
        val resultStatus = result["resultStatus"].orEmpty()
        val success = resultStatus == "9000"
        AlipayPayResult(
            success = success,
            resultStatus = resultStatus,
            memo = result["memo"]
        )
    }
}
