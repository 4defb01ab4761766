/*
 * Serializable name/value pair with an optional sort order; every field may be absent and defaults
 * to null.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

@Serializable
data class ManufacturerAssetParam(val param_name: String? = null, val param_value: String? = null, val sort_order: Int? = null)
