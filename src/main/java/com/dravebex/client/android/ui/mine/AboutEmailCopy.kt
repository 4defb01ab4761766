package com.dravebex.client.android.ui.mine

import androidx.compose.runtime.State

internal class AboutEmailCopy(private val copy: (String) -> Unit, private val uiState: State<AboutUi>) : () -> Unit {
    override fun invoke() {
        // Reads the state on each click, so the latest loaded value is copied.
        val email = uiState.value.email
        // Falls back to the default contact when none is configured
        copy(email.ifBlank { "support@company.example" })
    }
}
