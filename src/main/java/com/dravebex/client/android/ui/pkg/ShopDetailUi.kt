/*
 * Immutable state for one shop's detail screen: the shop, its images, address text, favorite
 * status, comments and mention candidates.
 */
package com.dravebex.client.android.ui.pkg

import com.dravebex.client.android.data.remote.api.CommentResponse
import com.dravebex.client.android.data.remote.api.FishShop

/**
 * Defaults describe the state before any load: loading is true and everything else is empty or
 * unset.
 */
data class ShopDetailUi(
    val loading: Boolean = true,
    val shop: FishShop? = null,
    val images: List<String> = emptyList(),
    val addressText: String = "",
    val isFavorite: Boolean = false,
    val favoriteId: String? = null,
    val comments: List<CommentResponse> = emptyList(),
    val commentTotal: Int = 0,
    val commentsLoading: Boolean = false,
    val mentionUsers: List<MentionUser> = emptyList(),
)
