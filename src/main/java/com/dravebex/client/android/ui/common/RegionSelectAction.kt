/*
 * Captures one index and passes it to onSel each time it is invoked.
 */
package com.dravebex.client.android.ui.common

internal class RegionSelectAction(
    private val onSel: (Int) -> Unit,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        onSel(index)
    }
}
