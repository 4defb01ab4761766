/*
 * Hides the category sheet by clearing the shared flag and leaves the view model untouched.
 */
package com.dravebex.client.android.ui.mall

import androidx.compose.runtime.MutableState

internal class CategorySheetDismiss(
    private val showCategorySheet: MutableState<Boolean>,
) : Function0<Unit> {
    override operator fun invoke() {
        showCategorySheet.value = false
    }
}
