/*
 * Renders the shop list route: each invocation composes ShopListScreen with the navigation
 * controller stored at construction.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.pkg.ShopListScreen

internal class ShopListDestination(private val nav: NavHostController) {
    @Composable
    operator fun invoke(backStack: NavBackStackEntry) { ShopListScreen(nav) }
}
