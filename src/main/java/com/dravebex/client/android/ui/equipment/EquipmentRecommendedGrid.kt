/*
 * Fills a lazy grid with one card per recommended brand from the UI state, loading images through
 * the environment's URL helper and opening that brand's detail route on tap.
 */
package com.dravebex.client.android.ui.equipment

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.EnvType

private class EquipmentRecommendedGrid(
    private val uiState: State<EquipmentUi>,
    private val env: EnvType,
    private val navController: NavHostController,
) : (LazyGridScope) -> Unit {
    override fun invoke(lazyGrid: LazyGridScope) {
        // Read at each invoke, so the grid sees whatever brand list the state holds then.
        val brands = uiState.value.recommendedBrands
        // Without keys, items are tracked by position; tapping a brand with id 7 navigates to
        // brand_detail?id=7.
        lazyGrid.items(
            count = brands.size,
            span = null,
            key = null,
            contentType = { null },
            itemContent = { index ->
                val brand = brands[index]
                RecommendedBrandCard(
                    brand,
                    { env.imgUrl(it) },
                    { navController.navigate("brand_detail?id=${brand.id}") },
                )
            },
        )
    }
}
