/*
 * Lays out one row of a product grid inside a lazy list, taking the row at pIdx from
 * already-chunked items. Each product gets an equal-weight card. An 8dp gap follows the row.
 */
package com.dravebex.client.android.ui.mall

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.EnvType
import com.dravebex.client.android.data.remote.api.Product

@Composable
internal fun LazyItemScope.ProductRow(
    items: List<List<Product>>,
    pIdx: Int,
    currentEnv: EnvType,
    imgUrl: (String) -> String,
    navController: NavHostController,
) {
    // Throws if pIdx is outside items.
    val rowProducts = items[pIdx]
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 5.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        rowProducts.forEach { pp: Product ->
            val imgProvider2: (String) -> String = remember(currentEnv) { imgUrl }
            ProductCard(pp, imgProvider2, navController, Modifier.weight(1f))
        }
        // A lone product keeps half the row width
        if (rowProducts.size == 1) Spacer(Modifier.weight(1f))
    }
    // Sits outside the Row, so it adds vertical space below it.
    Spacer(Modifier.height(8.dp))
}
