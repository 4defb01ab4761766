/*
 * Carries captcha JSON fields: two Base64 image strings, a token and a word list.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults make every key optional, so absent keys decode as null.
 */
@Serializable
data class CaptchaData(
    @SerialName("original_image_base64")
    val originalImageBase64: String? = null,
    @SerialName("jigsaw_image_base64")
    val jigsawImageBase64: String? = null,
    val token: String? = null,
    @SerialName("word_list")
    val wordList: List<String>? = null
)
