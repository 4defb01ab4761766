/*
 * Navigates to the map picker route in spot mode with coordOnly set to true.
 */
package com.dravebex.client.android.ui.fishing

import androidx.navigation.NavHostController

internal class OpenSpotPicker(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate("map_picker?mode=spot&coordOnly=true")
    }
}
