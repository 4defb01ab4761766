/*
 * Serializable body holding one required reason string, so decoding fails when the reason key is
 * absent.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

@Serializable
data class ReasonBody(
    val reason: String,
)
