/*
 * Renders the my shops route: each invocation composes MyShopsScreen with the stored navigation
 * controller.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.pkg.MyShopsScreen

internal class MyShopsDestination(private val nav: NavHostController) {
    @Composable
    operator fun invoke(backStack: NavBackStackEntry) { MyShopsScreen(nav) }
}
