/*
 * Adds the argument-free "fishing_publish" destination, which shows FishingPublishScreen.
 */
package com.dravebex.client.android.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.dravebex.client.android.ui.fishing.FishingPublishScreen

internal fun NavGraphBuilder.fishingPublishRoute(navController: NavHostController) {
    // This literal must match the string callers pass when navigating here.
    composable("fishing_publish") {
        FishingPublishScreen(navController)
    }
}
