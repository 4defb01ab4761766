/*
 * Stateless singleton callback that does nothing, for slots that require an action.
 */
package com.dravebex.client.android.ui.mine

internal object NoOpAction : () -> Unit {
    override fun invoke() { /* no-op */ }
}
