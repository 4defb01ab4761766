/*
 * Closes the brand sheet by clearing the shared flag without selecting any brand.
 */
package com.dravebex.client.android.ui.mall

import androidx.compose.runtime.MutableState

internal class BrandSheetDismiss(
    private val showBrandSheet: MutableState<Boolean>,
) : Function0<Unit> {
    override operator fun invoke() {
        showBrandSheet.value = false
    }
}
