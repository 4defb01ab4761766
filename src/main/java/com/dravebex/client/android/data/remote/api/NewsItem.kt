/*
 * Models one news entry as a serializable data class, where every field has a default so input
 * that lacks a key still decodes.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/**
 * The nullable counts and flags default to null, so an absent value stays distinct from zero or
 * false, unlike view_count, which falls back to 0.
 */
@Serializable
data class NewsItem(
    val id: String = "",
    val title: String = "",
    val news_type: Int = 1,
    val cover_image: String? = null,
    val content: String? = null,
    val video_url: String? = null,
    val view_count: Int = 0,
    val like_count: Int? = null,
    val favorite_count: Int? = null,
    val liked: Boolean? = null,
    val favorited: Boolean? = null,
    val submit_time: String? = null,
    val create_time: String? = null
)
