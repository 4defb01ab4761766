package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/**
 * 验证码 {captcha_id, image_url}
 */
@Serializable
data class Captcha(
    val captcha_id: String = "",
    val image_url: String = ""
)
