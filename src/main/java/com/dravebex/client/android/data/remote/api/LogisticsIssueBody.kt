/*
 * Serializes to a JSON object with a single required, non-null description string.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

@Serializable
data class LogisticsIssueBody(
    val description: String,
)
