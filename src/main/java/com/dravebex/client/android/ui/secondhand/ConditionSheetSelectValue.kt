/*
 * Callback that passes its one fixed value to onSelect on every call.
 */
package com.dravebex.client.android.ui.secondhand

class ConditionSheetSelectValue(private val onSelect: (String) -> Unit, private val value: String) : () -> Unit {
    override fun invoke() { onSelect(value) }
}
