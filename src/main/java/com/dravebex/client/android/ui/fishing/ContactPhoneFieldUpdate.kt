/*
 * Returns a copy of the form with contactPhone set to the stored value and all other fields
 * unchanged.
 */
package com.dravebex.client.android.ui.fishing

internal class ContactPhoneFieldUpdate(
    private val value: String
) : (PublishFormState) -> PublishFormState {
    override fun invoke(form: PublishFormState) = form.copy(contactPhone = value)
}
