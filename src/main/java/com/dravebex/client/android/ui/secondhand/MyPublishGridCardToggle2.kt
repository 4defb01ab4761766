package com.dravebex.client.android.ui.secondhand

/**
 * Forwards to onToggle; behaves the same as MyPublishGridCardToggle3.
 */
class MyPublishGridCardToggle2(private val onToggle: () -> Unit) : () -> Unit {
    override fun invoke() { onToggle() }
}
