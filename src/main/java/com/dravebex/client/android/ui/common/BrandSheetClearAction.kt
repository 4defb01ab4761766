/*
 * Each invocation calls onSelect with an empty string instead of a brand id.
 */
package com.dravebex.client.android.ui.common

internal class BrandSheetClearAction(private val onSelect: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        onSelect("")
    }
}
