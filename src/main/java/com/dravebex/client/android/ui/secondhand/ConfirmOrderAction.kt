/*
 * Adapts a string callback into a no-argument click handler that always passes "confirm".
 */
package com.dravebex.client.android.ui.secondhand

private class ConfirmOrderAction(
    private val onAction: (String) -> Unit,
) : () -> Unit {
    override fun invoke() = onAction("confirm")
}
