package com.dravebex.client.android.ui.order

import androidx.compose.runtime.MutableState

// Accepts the new issue description only while it stays within 500 characters
internal class IssueDescriptionSetter(
    private val issueDesc: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(text: String) {
        // Longer text is dropped whole, not truncated, so the field keeps its last value.
        if (text.length <= 500) issueDesc.value = text
    }
}
