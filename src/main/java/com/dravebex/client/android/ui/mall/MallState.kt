/*
 * Gathers the mall screen's loaded lists, chosen filters and sort, status flags, cart count and
 * total into one immutable value.
 */
package com.dravebex.client.android.ui.mall

import com.dravebex.client.android.data.remote.api.Banner
import com.dravebex.client.android.data.remote.api.Brand
import com.dravebex.client.android.data.remote.api.Category
import com.dravebex.client.android.data.remote.api.Product

/**
 * Being a data class, it changes through copy(); the defaults are empty lists, zero counts, all
 * flags false except priceAscending, and sort type "comprehensive".
 */
data class MallState(
    val products: List<Product> = emptyList(),
    val categories: List<Category> = emptyList(),
    val brands: List<Brand> = emptyList(),
    val banners: List<Banner> = emptyList(),
    val activeCategoryId: String = "",
    val activeBrandId: String = "",
    val activeSortType: String = "comprehensive",
    val priceAscending: Boolean = true,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isFinished: Boolean = false,
    val cartCount: Int = 0,
    val total: Int = 0,
)
