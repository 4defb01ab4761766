/*
 * Adapts a string callback into a no-argument click handler that also passes "refund".
 */
package com.dravebex.client.android.ui.secondhand

private class SecondRefundOrderAction(
    private val onAction: (String) -> Unit,
) : () -> Unit {
    override fun invoke() = onAction("refund")
}
