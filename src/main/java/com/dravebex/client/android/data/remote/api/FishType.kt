package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/** 鱼类字典项（dicts/fish-types）。 */
@Serializable
data class FishType(
    val id: String? = null,
    val name: String? = null,
    val icon: String? = null
)
