/*
 * Holds the blind box detail screen state in a StateFlow, fills it from one detail request and
 * runs purchases through WeChat payment. load sets loading, fetches the box, then splits it into
 * main images, detail images and HTML. A failed load only clears loading. The quantity steppers
 * keep quantity between 1 and the loaded box's remain_qty. buy uses a buying flag to block
 * overlapping calls, builds the pay parameters and reports whether payment succeeded.
 */
package com.dravebex.client.android.ui.blindbox

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.api.BlindBox
import com.dravebex.client.android.data.remote.api.BlindBoxApi
import com.dravebex.client.android.data.remote.dataOrThrow
import com.dravebex.client.android.data.remote.wechat.WeChatCallbackBus
import com.dravebex.client.android.data.remote.wechat.WeChatManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

@HiltViewModel
class BlindBoxDetailViewModel @Inject constructor(
    private val blindBoxApi: BlindBoxApi,
) : ViewModel() {

    private val _ui = MutableStateFlow(BlindBoxDetailState())
    val ui: StateFlow<BlindBoxDetailState> = _ui.asStateFlow()

    fun load(id: String) {
        // Calls made while a request is in flight are ignored, so only one fetch runs at a time.
        if (_ui.value.loading) return
        _ui.update { it.copy(loading = true) }
        viewModelScope.launch {
            runCatching { blindBoxApi.detail(id).dataOrThrow() }
                .onSuccess { box ->
                    _ui.update { s ->
                        s.copy(
                            box = box,
                            mainImages = parseMainImages(box),
                            detailImages = parseDetailImages(box),
                            detailHtml = parseDetailHtml(box),
                            loading = false,
                        )
                    }
                }
                .onFailure {
                    // The error is dropped, and any previously loaded box and images stay as they
                    // were.
                    _ui.update { s -> s.copy(loading = false) }
                }
        }
    }

    private fun parseMainImages(box: BlindBox?): List<String> {
        // main_image_url wins over cover_url, and "a.jpg, ,b.jpg" becomes [a.jpg, b.jpg].
        val raw = box?.main_image_url ?: box?.cover_url ?: return emptyList()
        return raw.split(",").map { it.trim() }.filter { it.isNotBlank() }
    }

    private fun parseDetailImages(box: BlindBox?): List<String> {
        // Type 2 keeps the detail images in detail_content, and every other type reads images.
        val raw = when {
            box?.detail_type == 2 -> box.detail_content
            else -> box?.images
        } ?: return emptyList()
        if (raw.isBlank()) return emptyList()
        return try {
            // A string starting with "[" is decoded as a JSON array, and anything else is split on
            // commas. Malformed JSON yields an empty list through the catch.
            if (raw.trim().startsWith("[")) {
                Json.decodeFromString<List<String>>(raw)
            } else {
                raw.split(",").map { it.trim() }.filter { it.isNotBlank() }
            }
        } catch (_: Exception) {
            emptyList()
        }
    }

    private fun parseDetailHtml(box: BlindBox?): String {
        // Only type 1 carries HTML, so the result is an empty string for other types or blank
        // content.
        if (box?.detail_type == 1) {
            val raw = box.detail_content
            if (!raw.isNullOrBlank()) return raw
        }
        return ""
    }

    /**
     * Quantity never drops below 1.
     */
    fun decQty() {
        _ui.update { s ->
            if (s.quantity > 1) s.copy(quantity = s.quantity - 1) else s
        }
    }

    fun incQty() {
        // Nothing changes until a box is loaded, and the upper limit is remain_qty, so with
        // remain_qty 3 the quantity stops at 3.
        val box = _ui.value.box ?: return
        _ui.update { s ->
            if (s.quantity < box.remain_qty) s.copy(quantity = s.quantity + 1) else s
        }
    }

    /**
     * Creates an order and launches WeChat payment.
     * Returns true if payment succeeded.
     */
    suspend fun buy(id: String, quantity: Int): Boolean {
        // Returns false without a request if a purchase is already running, and clears payError
        // for each new attempt.
        if (_ui.value.buying) return false
        _ui.update { it.copy(buying = true, payError = null) }
        return try {
            val params = blindBoxApi.buy(id, quantity).dataOrThrow()
            // Missing fields become empty strings, and package falls back to "Sign=WXPay".
            val payMap = mapOf(
                "appid" to (params.appid ?: ""),
                "partnerid" to (params.partnerid ?: ""),
                "prepayid" to (params.prepayid ?: ""),
                "package" to (params.packageValue ?: "Sign=WXPay"),
                "noncestr" to (params.noncestr ?: ""),
                "timestamp" to (params.timestamp ?: ""),
                "sign" to (params.sign ?: ""),
            )
            val result = WeChatManager.pay(payMap)
            // Any result other than a successful PayResult counts as failure, without setting
            // payError.
            result is WeChatCallbackBus.PayResult && result.success
        } catch (e: Exception) {
            // A failure in the order request or in payment stores its message, or a fixed fallback
            // text.
            _ui.update { it.copy(payError = e.message ?: "支付失败") }
            false
        } finally {
            // Clears buying on every path, success included.
            _ui.update { it.copy(buying = false) }
        }
    }
}
