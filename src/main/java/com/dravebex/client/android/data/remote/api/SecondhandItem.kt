/*
 * Models one secondhand listing as the remote API sends it, read and written through
 * kotlinx.serialization; each property name is used unchanged as its JSON key, which is why they
 * keep the snake_case spelling.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a JSON object that lacks any of these keys still decodes: id
 * and title become empty strings and the rest become null.
 */
@Serializable
data class SecondhandItem(
    val id: String = "",
    val customer_id: String? = null,
    val title: String = "",
    val description: String? = null,
    val images: String? = null,
    val category_id: String? = null,
    val brand_id: String? = null,
    val condition_level: Int? = null,
    val price: Double? = null,
    val original_price: Double? = null,
    val shipping_method: Int? = null,
    val address: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val view_count: Int? = null,
    val favorite_count: Int? = null,
    val like_count: Int? = null,
    val liked: Boolean? = null,
    val favorited: Boolean? = null,
    val comment_count: Int? = null,
    val item_status: Int? = null,
    val create_time: String? = null,
    val last_time: String? = null,
    val seller_sold_count: Int? = null,
    val category_name: String? = null,
    val brand_name: String? = null,
    val nick_name: String? = null,
    val avatar_url: String? = null,
    val source_type: Int? = null
)
