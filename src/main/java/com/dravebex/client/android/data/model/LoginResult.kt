package com.dravebex.client.android.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 登录 / 注册 / 刷新令牌的返回：令牌对（刷新时可能只带 access_token）。 */
@Serializable
data class LoginResult(
    @SerialName("access_token") val accessToken: String,
    @SerialName("refresh_token") val refreshToken: String = "",
)
