/*
 * Shared callback that does nothing, for slots that need a () -> Unit.
 */
package com.dravebex.client.android.ui.secondhand

internal object BottomActionBarNoOp : () -> Unit {
    override fun invoke() {}
}
