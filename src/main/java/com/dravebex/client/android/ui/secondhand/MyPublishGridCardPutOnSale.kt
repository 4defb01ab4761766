package com.dravebex.client.android.ui.secondhand

/**
 * Forwards to onToggle; behaves the same as MyPublishGridCardTakeDown.
 */
class MyPublishGridCardPutOnSale(private val onToggle: () -> Unit) : () -> Unit {
    override fun invoke() { onToggle() }
}
