/*
 * Each invocation passes the shared activeParent state and the captured idx to setActiveParent.
 */
package com.dravebex.client.android.ui.common

import androidx.compose.runtime.MutableState

internal class SetActiveParentAction(
    private val idx: Int,
    private val activeParent: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        setActiveParent(activeParent, idx)
    }
}
