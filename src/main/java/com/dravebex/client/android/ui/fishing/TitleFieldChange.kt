package com.dravebex.client.android.ui.fishing

internal class TitleFieldChange(private val viewModel: FishingPublishViewModel) : (String) -> Unit {
    override fun invoke(it: String) {
        // Replaces only the title; every other form field keeps its value.
        viewModel.updateField { s -> s.copy(title = it) }
    }
}
