/*
 * Renders the web view route, reading the "url" argument from the back stack entry and handing it
 * with the controller to WebViewScreen.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.mine.WebViewScreen

internal class WebViewDestination(private val nav: NavHostController) {
    @Composable
    operator fun invoke(backStack: NavBackStackEntry) {
        // The url is null when the bundle or the "url" key is missing.
        WebViewScreen(nav, backStack.arguments?.getString("url"))
    }
}
