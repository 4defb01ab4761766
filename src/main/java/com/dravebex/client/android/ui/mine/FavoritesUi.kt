/*
 * Favorites screen state; starts loading, with blank targetType and no favorites.
 */
package com.dravebex.client.android.ui.mine

import com.dravebex.client.android.data.remote.api.Favorite

data class FavoritesUi(
    val loading: Boolean = true,
    val targetType: String = "",
    val list: List<Favorite> = emptyList(),
)
