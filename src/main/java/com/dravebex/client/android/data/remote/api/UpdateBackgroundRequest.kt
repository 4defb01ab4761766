/*
 * Request body carrying one background URL, sent under the JSON key background_url.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateBackgroundRequest(
    @SerialName("background_url") val backgroundUrl: String
)
