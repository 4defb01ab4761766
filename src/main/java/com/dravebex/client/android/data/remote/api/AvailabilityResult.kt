/*
 * Holds a serializable availability answer; absent fields decode as unavailable with an empty
 * message.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

@Serializable data class AvailabilityResult(
    val available: Boolean = false, val message: String = ""
)
