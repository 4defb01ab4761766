/*
 * Renders the shop detail route, reading the "id" argument from the back stack entry and passing
 * it with the controller to ShopDetailScreen.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.pkg.ShopDetailScreen

internal class ShopDetailDestination(private val nav: NavHostController) {
    @Composable
    operator fun invoke(backStack: NavBackStackEntry) {
        // A missing bundle or key yields a null id.
        ShopDetailScreen(nav, backStack.arguments?.getString("id"))
    }
}
