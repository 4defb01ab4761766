/*
 * Appends the stored emoji to the current text state on each invocation.
 */
package com.dravebex.client.android.ui.pkg

import androidx.compose.runtime.MutableState

internal class AppendEmojiAction(
    private val e: String,
    private val text: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        setText(text, textOf(text) + e)
    }
}
