/*
 * Groups a product's detail flag, image list and text into one internal value.
 */
package com.dravebex.client.android.ui.product

internal data class ProductDetailContent(
    val hasDetail: Boolean,
    val images: List<String>,
    val text: String,
)
