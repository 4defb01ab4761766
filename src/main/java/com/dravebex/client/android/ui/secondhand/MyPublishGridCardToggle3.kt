package com.dravebex.client.android.ui.secondhand

/**
 * Forwards to onToggle; behaves the same as MyPublishGridCardToggle2.
 */
class MyPublishGridCardToggle3(private val onToggle: () -> Unit) : () -> Unit {
    override fun invoke() { onToggle() }
}
