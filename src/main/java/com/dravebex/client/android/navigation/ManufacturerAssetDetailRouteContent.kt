package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.dravebex.client.android.ui.product.ManufacturerAssetDetailScreen

/** 厂家货盘详情 */
internal class ManufacturerAssetDetailRouteContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // id is read from the generic key "id"; it is null when the entry carries no such
        // argument.
        ManufacturerAssetDetailScreen(
            navController = navController,
            id = backStackEntry.arguments?.getString("id")
        )
    }
}
