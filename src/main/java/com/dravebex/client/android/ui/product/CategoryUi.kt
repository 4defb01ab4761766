/*
 * Screen state for the category list, starting as loading with no categories.
 */
package com.dravebex.client.android.ui.product

import com.dravebex.client.android.data.remote.api.Category

data class CategoryUi(
    val loading: Boolean = true,
    val categories: List<Category> = emptyList(),
    val error: String? = null,
)
