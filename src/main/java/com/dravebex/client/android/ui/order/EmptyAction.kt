/*
 * A no-argument action that does nothing, for places where a callback is required.
 */
package com.dravebex.client.android.ui.order

internal class EmptyAction : () -> Unit {
    override fun invoke() {}
}
