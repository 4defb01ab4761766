/*
 * Adapts a string callback into a no-argument click handler that always passes "cancel".
 */
package com.dravebex.client.android.ui.secondhand

private class CancelOrderAction(
    private val onAction: (String) -> Unit,
) : () -> Unit {
    override fun invoke() = onAction("cancel")
}
