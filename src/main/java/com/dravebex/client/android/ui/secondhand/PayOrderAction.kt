/*
 * Adapts a string callback into a no-argument click handler that always passes "pay".
 */
package com.dravebex.client.android.ui.secondhand

private class PayOrderAction(
    private val onAction: (String) -> Unit,
) : () -> Unit {
    override fun invoke() = onAction("pay")
}
