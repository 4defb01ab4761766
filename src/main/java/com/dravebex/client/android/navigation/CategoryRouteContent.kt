/*
 * Renders the category destination by calling CategoryScreen with the controller given at
 * construction.
 */
package com.dravebex.client.android.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.dravebex.client.android.ui.product.CategoryScreen

/** 分类 */
internal class CategoryRouteContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Only the controller is passed on, so the category screen takes no route arguments from
        // backStackEntry.
        CategoryScreen(navController)
    }
}
