/*
 * Renders the shop publish route, passing the controller and the entry's optional "id" argument to
 * ShopPublishScreen.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.pkg.ShopPublishScreen

internal class ShopPublishDestination(private val nav: NavHostController) {
    @Composable
    operator fun invoke(backStack: NavBackStackEntry) {
        // The id is null when the entry has no arguments or lacks that key.
        ShopPublishScreen(nav, backStack.arguments?.getString("id"))
    }
}
