/*
 * Renders the brand list destination by calling BrandListScreen with the controller given at
 * construction.
 */
package com.dravebex.client.android.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.dravebex.client.android.ui.product.BrandListScreen

/** 品牌列表 */
internal class BrandListRouteContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Only the controller is passed on, so the screen reads nothing from the back stack entry.
        BrandListScreen(navController)
    }
}
