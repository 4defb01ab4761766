/*
 * Immutable screen state for a brand detail view: brand or error, selected tab, a paged asset list
 * and favourite status.
 */
package com.dravebex.client.android.ui.product

import com.dravebex.client.android.data.remote.api.Brand
import com.dravebex.client.android.data.remote.api.ManufacturerAsset

/**
 * Defaults describe a fresh screen: loading true, tab 0, asset page 1, with more assets assumed.
 */
data class BrandDetailUi(
    val loading: Boolean = true,
    val brand: Brand? = null,
    val error: String? = null,

    val tab: Int = 0,

    val assets: List<ManufacturerAsset> = emptyList(),
    val assetPage: Int = 1,
    val assetHasMore: Boolean = true,
    val assetLoading: Boolean = false,

    val isFavorite: Boolean = false,
    val favoriteChecking: Boolean = false,
)
