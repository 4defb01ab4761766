/*
 * Screen state for the brand list; defaults mean loading, with nothing shown yet.
 */
package com.dravebex.client.android.ui.product

import com.dravebex.client.android.data.remote.api.Brand

data class BrandUi(
    val loading: Boolean = true,
    val brands: List<Brand> = emptyList(),
    val error: String? = null,
)
