/*
 * Routes WeChat auth and pay results from callback code to suspended waiters through two hot
 * shared flows. Callback code pushes results with onAuthResult or onPayResult, and WeChatManager
 * waits with first() on the matching flow. With replay 0, a result emitted while nobody is
 * collecting is dropped.
 */
package com.dravebex.client.android.data.remote.wechat

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * WeChat 回调总线
 * -------------------------------------------------
 * 将收到的微信回调结果路由给等待它的 suspend 函数。
 */
object WeChatCallbackBus {

    data class AuthResult(val success: Boolean, val code: String, val errMsg: String?)
    data class PayResult(val success: Boolean, val errCode: Int, val errMsg: String?)

    /**
     * One extra buffer slot with DROP_OLDEST means tryEmit never fails. A second result that
     * arrives before a slow collector takes the first one replaces the buffered result.
     */
    private val _authResult = MutableSharedFlow<AuthResult>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val authResult: SharedFlow<AuthResult> = _authResult.asSharedFlow()

    private val _payResult = MutableSharedFlow<PayResult>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val payResult: SharedFlow<PayResult> = _payResult.asSharedFlow()

    fun onAuthResult(success: Boolean, code: String, errMsg: String?) {
        _authResult.tryEmit(AuthResult(success, code, errMsg))
    }

    fun onPayResult(success: Boolean, errCode: Int, errMsg: String?) {
        _payResult.tryEmit(PayResult(success, errCode, errMsg))
    }
}
