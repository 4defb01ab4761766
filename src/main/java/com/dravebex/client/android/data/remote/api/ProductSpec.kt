/*
 * Serializable product specification record whose fields are all nullable and default to null, so
 * decoding accepts JSON that leaves out any key.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

@Serializable
data class ProductSpec(
    val id: String? = null,
    val spec_name: String? = null,
    val spec_value: String? = null,
    val spec_values: List<String>? = null,
    val price: Double? = null,
    val stock: Int? = null,
)
