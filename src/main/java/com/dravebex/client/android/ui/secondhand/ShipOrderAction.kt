/*
 * Adapts a string callback into a no-argument click handler that always passes "ship".
 */
package com.dravebex.client.android.ui.secondhand

private class ShipOrderAction(
    private val onAction: (String) -> Unit,
) : () -> Unit {
    override fun invoke() = onAction("ship")
}
