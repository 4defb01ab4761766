/*
 * Holds a product detail screen's state in one immutable value, whose defaults give the starting
 * state: loading true, no product or error, quantity 1, tab 0 and no spec values selected.
 */
package com.dravebex.client.android.ui.product

import com.dravebex.client.android.data.remote.api.CommentResponse
import com.dravebex.client.android.data.remote.api.Product
import com.dravebex.client.android.data.remote.api.ProductSku

/**
 * skuStock starts at -1, below any stock count of zero or more, while matchedSku starts null and
 * selectedSkuName starts empty.
 */
data class ProductDetailUi(
    val loading: Boolean = true,
    val error: String? = null,
    val product: Product? = null,
    val selectedSpecValues: Map<String, String> = emptyMap(),
    val matchedSku: ProductSku? = null,
    val selectedSkuName: String = "",
    val skuStock: Int = -1,
    val quantity: Int = 1,
    val activeTab: Int = 0,
    val isFavorite: Boolean = false,
    val comments: List<CommentResponse> = emptyList(),
    val commentsLoaded: Boolean = false,
    val commentSubmitting: Boolean = false,
)
