/*
 * Models a serializable category whose optional children nest further categories into a tree.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/**
 * Null defaults let JSON that omits these fields still decode.
 */
@Serializable
data class Category(
    val id: String,
    val category_name: String,
    val parent_id: String? = null,
    val sort_order: Int? = null,
    val children: List<Category>? = null
)
