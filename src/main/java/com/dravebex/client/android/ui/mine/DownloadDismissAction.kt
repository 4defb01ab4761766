/*
 * Wraps a dismiss callback as a no-argument action that simply forwards each call to it.
 */
package com.dravebex.client.android.ui.mine

internal class DownloadDismissAction(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
