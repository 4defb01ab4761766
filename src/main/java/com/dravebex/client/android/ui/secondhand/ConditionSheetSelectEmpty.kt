/*
 * Callback that calls onSelect with an empty string each time it runs.
 */
package com.dravebex.client.android.ui.secondhand

class ConditionSheetSelectEmpty(private val onSelect: (String) -> Unit) : () -> Unit {
    override fun invoke() { onSelect("") }
}
