/*
 * Adapts the view model's toggleFacility into a plain callback that takes a facility id.
 */
package com.dravebex.client.android.ui.fishing

internal class FacilityToggle(private val viewModel: FishingPublishViewModel) : (String) -> Unit {
    override fun invoke(facilityId: String) {
        viewModel.toggleFacility(facilityId)
    }
}
