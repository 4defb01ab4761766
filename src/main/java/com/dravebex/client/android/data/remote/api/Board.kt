/*
 * Holds a board record decoded by kotlinx.serialization, with the JSON keys board_name and
 * sort_order mapped to camelCase properties.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because every property has a default, missing keys decode to empty strings or zero.
 */
@Serializable
data class Board(
    val id: String = "",
    @SerialName("board_name") val boardName: String = "",
    val icon: String = "",
    val description: String = "",
    @SerialName("sort_order") val sortOrder: Int = 0,
    val status: Int = 0
)
