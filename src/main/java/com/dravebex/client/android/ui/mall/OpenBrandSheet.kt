/*
 * Callback that sets the shared brand-sheet visibility flag to true when invoked.
 */
package com.dravebex.client.android.ui.mall

import androidx.compose.runtime.MutableState

internal class OpenBrandSheet(
    private val showBrandSheet: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showBrandSheet.value = true
    }
}
