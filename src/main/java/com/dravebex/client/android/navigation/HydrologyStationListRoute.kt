/*
 * Registers the "hydrology_station_list" destination and wraps its list screen in TabScaffold.
 */
package com.dravebex.client.android.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.dravebex.client.android.ui.hydrology.HydrologyStationListScreen

internal fun NavGraphBuilder.hydrologyStationListRoute(navController: NavHostController) {
    composable("hydrology_station_list") {
        // TabScaffold gets this route's own name besides the controller, so renaming the route
        // touches both literals.
        TabScaffold(navController, "hydrology_station_list") { HydrologyStationListScreen(navController) }
    }
}
