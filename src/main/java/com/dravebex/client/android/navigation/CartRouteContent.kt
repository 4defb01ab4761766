/*
 * Renders the cart destination by calling CartScreen with the controller given at construction.
 */
package com.dravebex.client.android.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.dravebex.client.android.ui.product.CartScreen

/** 购物车 */
internal class CartRouteContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Only the controller is passed on, so the cart screen takes no route arguments from
        // backStackEntry.
        CartScreen(navController)
    }
}
