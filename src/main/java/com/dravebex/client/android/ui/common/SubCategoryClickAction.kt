/*
 * Sends a subcategory's id and name to onSelect, plus the name of the category at the active
 * parent position in sortedCategories.
 */
package com.dravebex.client.android.ui.common

import androidx.compose.runtime.MutableState

import com.dravebex.client.android.data.remote.api.Category

internal class SubCategoryClickAction(
    private val onSelect: (String, String, String) -> Unit,
    private val sub: Category,
    private val sortedCategories: List<Category>,
    private val activeParent: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        // If the active index is out of range, for example -1, the third argument becomes an empty
        // string instead of an exception.
        onSelect(sub.id, sub.category_name, sortedCategories.getOrNull(getActiveParent(activeParent))?.category_name ?: "")
    }
}
