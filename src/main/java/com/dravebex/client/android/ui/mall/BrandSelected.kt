/*
 * Selects a brand by id in the view model, then clears the flag so the brand sheet closes.
 */
package com.dravebex.client.android.ui.mall

import androidx.compose.runtime.MutableState

internal class BrandSelected(
    private val viewModel: MallViewModel,
    private val showBrandSheet: MutableState<Boolean>,
) : Function1<String, Unit> {
    override operator fun invoke(id: String) {
        viewModel.selectBrand(id)
        showBrandSheet.value = false
    }
}
