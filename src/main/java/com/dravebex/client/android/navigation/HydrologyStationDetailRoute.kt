/*
 * Registers the hydrology station detail destination, which takes an id as a path segment and
 * hands it on.
 */
package com.dravebex.client.android.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.dravebex.client.android.ui.hydrology.HydrologyStationDetailScreen

internal fun NavGraphBuilder.hydrologyStationDetailRoute(navController: NavHostController) {
    // The id arrives unparsed and nullable; callers navigate to "hydrology_station/<id>".
    composable("hydrology_station/{id}") { backStackEntry ->
        HydrologyStationDetailScreen(navController, backStackEntry.arguments?.getString("id"))
    }
}
