/*
 * Zero-argument action whose invocation does nothing at all.
 */
package com.dravebex.client.android.ui.product

internal object CategoryNoOpAction : () -> Unit {
    override fun invoke() {}
}
