/*
 * Recursive serializable tree node whose missing fields decode to empty strings or null children.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegionNode(
    @SerialName("region_code") val code: String = "",
    @SerialName("region_name") val name: String = "",
    val children: List<RegionNode>? = null,
)
