package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 微信支付调起参数（APP 支付）。 */
@Serializable
data class WxPayParams(
    val appid: String? = null,
    val partnerid: String? = null,
    val prepayid: String? = null,
    @SerialName("package") val packageValue: String? = null,
    val noncestr: String? = null,
    val timestamp: String? = null,
    val sign: String? = null,
)
