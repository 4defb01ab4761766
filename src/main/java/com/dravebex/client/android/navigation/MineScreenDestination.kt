/*
 * Renders the mine route inside an animated navigation host, composing MineScreen with the
 * navigation controller supplied at construction.
 */
package com.dravebex.client.android.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.mine.MineScreen

internal class MineScreenDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedContentScope, backStack: NavBackStackEntry) {
        MineScreen(navController)
    }
}
