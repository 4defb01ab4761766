/*
 * Each invocation calls onSelect with three empty strings.
 */
package com.dravebex.client.android.ui.common

internal class ParentColumnClearAction(private val onSelect: (String, String, String) -> Unit) : () -> Unit {
    override fun invoke() {
        onSelect("", "", "")
    }
}
