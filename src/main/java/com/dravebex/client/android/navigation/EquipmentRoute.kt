/*
 * Registers EquipmentScreen under Routes.EQUIPMENT, handing it the controller given to this
 * extension.
 */
package com.dravebex.client.android.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.dravebex.client.android.ui.equipment.EquipmentScreen

internal fun NavGraphBuilder.equipmentRoute(navController: NavHostController) {
    // The back stack entry is ignored, so this destination reads no arguments.
    composable(Routes.EQUIPMENT) { _ ->
        EquipmentScreen(navController)
    }
}
