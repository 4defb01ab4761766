/*
 * Binds one value to onSelect, so each click passes that same value.
 */
package com.dravebex.client.android.ui.fishing

private class TimeItemClick(
    private val onSelect: (Int) -> Unit,
    private val value: Int
) : () -> Unit {
    override fun invoke() = onSelect(value)
}
