/*
 * Renders the product list, filtered by up to three optional arguments read from the back stack
 * entry.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.dravebex.client.android.ui.product.ProductListScreen

/** 商品列表 */
internal class ProductListRouteContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Each filter is null when absent; the brand filter reads key brand_id, not the "id" key
        // the brand detail route uses.
        ProductListScreen(
            navController = navController,
            categoryId = backStackEntry.arguments?.getString("category_id"),
            keyword = backStackEntry.arguments?.getString("keyword"),
            brandId = backStackEntry.arguments?.getString("brand_id"),
        )
    }
}
