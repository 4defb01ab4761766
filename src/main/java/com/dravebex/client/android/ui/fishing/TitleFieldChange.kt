package com.dravebex.client.android.ui.fishing

internal class TitleFieldChange(private val viewModel: FishingPublishViewModel) : (String) -> Unit {
    override fun invoke(it: String) {
        // Replaces only the spot name; every other form field keeps its value.
        viewModel.updateField { s -> s.copy(spotName = it) }
    }
}
