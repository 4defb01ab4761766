/*
 * Serializable system parameter record whose fields all default to empty, so missing JSON keys
 * still decode.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

@Serializable
data class SysParam(
    val id: String = "",
    val param_name: String = "",
    val param_key: String = "",
    val param_value: String = ""
)
