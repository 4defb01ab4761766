package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.dravebex.client.android.ui.product.BrandDetailScreen

/** 品牌详情 */
internal class BrandDetailRouteContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // id comes from key "id", not "brand_id" as in the product list route; null when
        // absent.
        BrandDetailScreen(
            navController = navController,
            id = backStackEntry.arguments?.getString("id")
        )
    }
}
