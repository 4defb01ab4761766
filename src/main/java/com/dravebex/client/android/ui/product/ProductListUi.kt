/*
 * Immutable state for a paged, filtered product list: loading flags, last error, accumulated
 * products, current page and the filters sent with requests.
 */
package com.dravebex.client.android.ui.product

import com.dravebex.client.android.data.remote.api.Product

data class ProductListUi(
    val loading: Boolean = false,
    val refreshing: Boolean = false,
    val error: String? = null,
    val products: List<Product> = emptyList(),
    val page: Int = 1,
    val hasMore: Boolean = true,
    val categoryId: String? = null,
    val keyword: String? = null
    ,val brandId: String? = null
)
