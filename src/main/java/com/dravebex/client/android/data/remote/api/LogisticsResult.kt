/*
 * Serializable logistics query response holding status strings and an optional list of tracking
 * entries.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/**
 * Fields default to null, so missing JSON keys still decode.
 */
@Serializable
data class LogisticsResult(
    val message: String? = null,
    val status: String? = null,
    val state: String? = null,
    val ischeck: String? = null,
    val data: List<LogisticsTrack>? = null
)
