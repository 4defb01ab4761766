/*
 * Applies a picked category by passing only the first string to the view model, ignoring the other
 * two, then closes the category sheet.
 */
package com.dravebex.client.android.ui.mall

import androidx.compose.runtime.MutableState

internal class CategorySelected(
    private val viewModel: MallViewModel,
    private val showCategorySheet: MutableState<Boolean>,
) : Function3<String, String, String, Unit> {
    override operator fun invoke(id: String, unusedSecond: String, unusedThird: String) {
        viewModel.selectCategory(id)
        showCategorySheet.value = false
    }
}
