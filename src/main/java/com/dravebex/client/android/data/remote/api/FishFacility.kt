/*
 * Serializable facility record; each field defaults to null when absent from the input.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

@Serializable
data class FishFacility(
    val facility_id: String? = null,
    val facility_name: String? = null,
    val icon: String? = null
)
