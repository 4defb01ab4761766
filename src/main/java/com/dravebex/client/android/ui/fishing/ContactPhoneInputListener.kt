package com.dravebex.client.android.ui.fishing

class ContactPhoneInputListener(
    private val viewModel: FishingPublishViewModel
) : (String) -> Unit {
    /**
     * Same form change as ContactPhoneFieldListener, through reusable ContactPhoneFieldUpdate.
     */
    override fun invoke(it: String) = viewModel.updateField(ContactPhoneFieldUpdate(it))
}
