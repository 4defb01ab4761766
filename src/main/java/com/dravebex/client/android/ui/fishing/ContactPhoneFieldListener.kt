package com.dravebex.client.android.ui.fishing

/**
 * Replaces contactPhone with the typed text each time it changes.
 */
private class ContactPhoneFieldListener(
    private val viewModel: FishingPublishViewModel
) : (String) -> Unit {
    override fun invoke(it: String) = viewModel.updateField { form ->
        form.copy(contactPhone = it)
    }
}
