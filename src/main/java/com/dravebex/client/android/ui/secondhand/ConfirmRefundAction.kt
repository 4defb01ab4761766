/*
 * Adapts a string callback into a no-argument click handler that always passes "confirmRefund".
 */
package com.dravebex.client.android.ui.secondhand

private class ConfirmRefundAction(
    private val onAction: (String) -> Unit,
) : () -> Unit {
    override fun invoke() = onAction("confirmRefund")
}
