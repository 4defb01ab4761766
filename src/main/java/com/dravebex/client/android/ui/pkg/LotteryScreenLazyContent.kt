/*
 * Renders lottery records as a lazy list body: it reads the observed UI state and emits one
 * clickable white card per result, then a trailing loader while loading is set.
 */
package com.dravebex.client.android.ui.pkg

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

class LotteryScreenLazyContent(
    private val ui: State<LotteryUi>,
    private val navController: NavHostController
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // Results are read once per invoke, so every item lambda indexes this snapshot instead of
        // re-reading state.
        val items = ui.value.results
        lazyListScope.items(items.size,
            itemContent = { index ->
                val item = items[index]
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { openLotteryRecord(navController, item) },
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White),
                    content = { LotteryRecordContent(item) }
                )
            },
            contentType = { null })
        // The loader is emitted after the records, so it sits at the list's end.
        if (ui.value.loading) {
            lazyListScope.item { LotteryLoadIndicator(null) }
        }
    }

}
