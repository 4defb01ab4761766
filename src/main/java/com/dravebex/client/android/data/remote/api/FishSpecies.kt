package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/** 鱼种字典项；snake_case 名即 JSON 键，缺省为 null。 */
@Serializable
data class FishSpecies(
    val species_id: String? = null,
    val species_name: String? = null,
    val icon: String? = null
)
