/*
 * Passes each species string it receives, unchanged, to viewModel.toggleSpecies.
 */
package com.dravebex.client.android.ui.fishing

class SpeciesToggleListener(
    private val viewModel: FishingPublishViewModel
) : (String) -> Unit {
    override fun invoke(value: String) = viewModel.toggleSpecies(value)
}
