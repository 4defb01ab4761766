/*
 * Holds a manufacturer asset detail screen's state in one immutable value, whose defaults give the
 * starting state: loading true, no asset or error, and nothing liked, favorited or in the comment
 * list.
 */
package com.dravebex.client.android.ui.product

import com.dravebex.client.android.data.remote.api.CommentResponse
import com.dravebex.client.android.data.remote.api.ManufacturerAsset

/**
 * Every field has a default, so a no-argument call builds the starting state, and the data class
 * copy function can change named fields while keeping the rest.
 */
data class ManufacturerAssetDetailUi(
    val loading: Boolean = true,
    val asset: ManufacturerAsset? = null,
    val error: String? = null,
    val tab: Int = 0,
    val isFavorite: Boolean = false,
    val favoriteChecking: Boolean = false,
    val isLiked: Boolean = false,
    val likeCount: Int = 0,
    val favoriteCount: Int = 0,
    val comments: List<CommentResponse> = emptyList(),
    val commentTotal: Int = 0,
    val commentLoaded: Boolean = false,
    val commentSubmitting: Boolean = false
)
