package com.dravebex.client.android.ui.fishing

internal class NoteFieldUpdate(private val text: String) : (PublishFormState) -> PublishFormState {
    override fun invoke(prev: PublishFormState): PublishFormState {
        // Only the description changes, set to the text captured at construction.
        return prev.copy(description = text)
    }
}
