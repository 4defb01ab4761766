package com.dravebex.client.android.ui.fishing

/**
 * Replaces profileUrl with the typed text each time it changes.
 */
private class PublishTextFieldListener(
    private val viewModel: FishingPublishViewModel
) : (String) -> Unit {
    override fun invoke(it: String) = viewModel.updateField { form ->
        form.copy(profileUrl = it)
    }
}
