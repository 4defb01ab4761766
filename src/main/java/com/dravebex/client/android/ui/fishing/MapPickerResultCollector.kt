/*
 * Takes map picker results from a flow, clears the stored result from the current back stack
 * entry, then applies the location to the publish form through the view model.
 */
package com.dravebex.client.android.ui.fishing

import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.FlowCollector

internal class MapPickerResultCollector(
    private val navController: NavHostController,
    private val viewModel: FishingPublishViewModel,
) : FlowCollector<MapPickerResult?> {
    override suspend fun emit(value: MapPickerResult?) {
        // A null emission returns here and leaves both the saved state and the form untouched.
        val result = value ?: return
        // Clear the handled result from the current back stack entry.
        navController.currentBackStackEntry?.savedStateHandle?.set("picker_result", null)
        // Spot mode goes through applyPickedLocation; any other mode sets only the user's own
        // location name and coordinates.
        if (result.mode == PickerMode.SPOT) {
            viewModel.applyPickedLocation(result.lat, result.lng, result.address)
        } else {
            viewModel.updateField {
                it.copy(
                    myLocationName = result.address,
                    myLatitude = result.lat,
                    myLongitude = result.lng,
                )
            }
        }
    }
}
