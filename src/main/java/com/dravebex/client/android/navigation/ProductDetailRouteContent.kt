package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.dravebex.client.android.ui.product.ProductDetailScreen

/** 商品详情 */
internal class ProductDetailRouteContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Reads the key "id" as a string; id is null if arguments are absent or the key is
        // missing.
        ProductDetailScreen(
            navController = navController,
            id = backStackEntry.arguments?.getString("id")
        )
    }
}
