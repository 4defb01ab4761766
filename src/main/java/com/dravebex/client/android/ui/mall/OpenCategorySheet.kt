/*
 * Callback that sets the shared category-sheet visibility flag to true when invoked.
 */
package com.dravebex.client.android.ui.mall

import androidx.compose.runtime.MutableState

internal class OpenCategorySheet(
    private val showCategorySheet: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showCategorySheet.value = true
    }
}
