/*
 * Serializes an integer rating with optional text content, which defaults to null.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

@Serializable
data class OrderReviewBody(
    val rating: Int,
    val content: String? = null
)
