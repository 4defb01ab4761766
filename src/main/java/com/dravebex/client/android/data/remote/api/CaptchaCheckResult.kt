/*
 * Decodes a captcha check response whose token may arrive under a snake_case or camelCase key.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CaptchaCheckResult(
    @SerialName("captcha_verification") private val captchaVerificationSnake: String? = null,
    @SerialName("captchaVerification") private val captchaVerificationCamel: String? = null
) {
    /**
     * The snake_case key wins if both are present; if neither is, value is "".
     */
    val value: String get() = captchaVerificationSnake ?: captchaVerificationCamel ?: ""
}
