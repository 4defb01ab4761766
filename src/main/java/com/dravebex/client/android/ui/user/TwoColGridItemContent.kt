package com.dravebex.client.android.ui.user

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

// Emits the content for the item at a grid index.
internal class TwoColGridItemContent(
    private val items: List<Any?>,
    private val itemContent: @Composable (Any?) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, i: Int) {
    // The scope is unused, so itemContent receives only the item and no LazyGridItemScope.
    itemContent.invoke(items[i])
	}
}
