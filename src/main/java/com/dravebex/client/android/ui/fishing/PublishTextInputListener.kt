package com.dravebex.client.android.ui.fishing

class PublishTextInputListener(
    private val viewModel: FishingPublishViewModel
) : (String) -> Unit {
    /**
     * Same form change as PublishTextFieldListener, through reusable PublishTextFieldUpdate.
     */
    override fun invoke(it: String) = viewModel.updateField(PublishTextFieldUpdate(it))
}
