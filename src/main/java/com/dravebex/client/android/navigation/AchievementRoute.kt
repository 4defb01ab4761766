/*
 * Registers the achievement destination in the navigation graph, rendering AchievementScreen with
 * the caller's controller.
 */
package com.dravebex.client.android.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.dravebex.client.android.ui.article.AchievementScreen

internal fun NavGraphBuilder.achievementRoute(navController: NavHostController) {
    // Callers navigate to Routes.ACHIEVEMENT; no arguments are declared.
    composable(Routes.ACHIEVEMENT) {
        AchievementScreen(navController)
    }
}
