/*
 * Serializable body holding one reason string, with no default value.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

@Serializable
data class RefundBody(val reason: String)
