/*
 * Serializable single tracking entry in LogisticsResult.data, with every field an optional string.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

@Serializable
data class LogisticsTrack(
    val time: String? = null,
    val ftime: String? = null,
    val context: String? = null,
    val status: String? = null
)
