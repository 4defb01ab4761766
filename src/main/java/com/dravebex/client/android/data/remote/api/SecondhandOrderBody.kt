/*
 * Request body holding a single item ID, serialized by kotlinx.serialization under the key
 * item_id.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SecondhandOrderBody(
    @SerialName("item_id") val itemId: String,
)
