/*
 * Adapts a string callback into a no-argument click handler that always passes "refund".
 */
package com.dravebex.client.android.ui.secondhand

private class RefundOrderAction(
    private val onAction: (String) -> Unit,
) : () -> Unit {
    override fun invoke() = onAction("refund")
}
