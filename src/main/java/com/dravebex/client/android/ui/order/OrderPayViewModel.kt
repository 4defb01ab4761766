/*
 * Fetches payment parameters for an order from the shop API and passes them to the WeChat or
 * Alipay payment helper. Progress, an error message and the payment outcome are exposed to the UI
 * as state flows. Each pay call clears the previous error and sets loading, and the finally block
 * resets loading however the coroutine ends.
 */
package com.dravebex.client.android.ui.order

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.alipay.AlipayManager
import com.dravebex.client.android.data.remote.api.ShopApi
import com.dravebex.client.android.data.remote.dataOrThrow
import com.dravebex.client.android.data.remote.wechat.WeChatManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class OrderPayViewModel @Inject constructor(
    private val shopApi: ShopApi,
) : ViewModel() {
    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()
    // null 表示尚无支付结果
    private val _result = MutableStateFlow<Boolean?>(null)
    val result: StateFlow<Boolean?> = _result.asStateFlow()

    fun clearError() { _error.value = null }

    /**
     * The activity is only used by the Alipay branch; WeChat receives just the response map.
     */
    fun pay(activity: Activity, orderId: String, payType: Int) {
        _loading.value = true
        _error.value = null
        viewModelScope.launch {
            try {
                val res = shopApi.pay(orderId, payType).dataOrThrow()
                // A payType of 1 selects WeChat; any other value is handled as Alipay, which needs
                // a non-blank orderInfo entry.
                if (payType == 1) {
                    val wxResult = WeChatManager.pay(res)
                    // A null WeChat result counts as failure, because only success == true yields
                    // true.
                    _result.value = wxResult?.success == true
                } else {
                    val orderInfo = res["orderInfo"]
                    if (orderInfo.isNullOrBlank()) {
                        _error.value = "支付宝支付参数缺失"
                        _result.value = false
                    } else {
                        val alipayResult = AlipayManager.pay(activity, orderInfo)
                        _result.value = alipayResult.success
                    }
                }
            } catch (e: Exception) {
                // Exceptions thrown by the request or by either payment call end up here, giving
                // an error message and a false result.
                _error.value = e.message ?: "支付失败"
                _result.value = false
            } finally {
                _loading.value = false
            }
        }
    }
}
