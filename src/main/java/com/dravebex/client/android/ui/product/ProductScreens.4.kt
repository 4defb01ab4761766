package com.dravebex.client.android.ui.product

import android.util.Log
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravebex.client.android.data.remote.api.Product
import com.dravebex.client.android.data.remote.api.ProductSku
import com.dravebex.client.android.ui.common.BottomSheetPanel
import com.dravebex.client.android.ui.common.UiTheme
import org.json.JSONObject

// Parses a SKU's spec value ids, stored as a JSON object of spec key to value id.
private fun parseSpecValueIds(raw: String?): Map<String, String> {
    if (raw.isNullOrEmpty()) {
        return emptyMap()
    }
    // Malformed JSON gives an empty map, so that SKU can never match a non-empty selection.
    return try {
        val obj = JSONObject(raw)
        val result = mutableMapOf<String, String>()
        obj.keys().forEach { key ->
            result[key] = obj.getString(key)
        }
        result
    } catch (_: Exception) {
        emptyMap()
    }
}

// Finds the SKU whose spec values equal the selection; only once every spec group has a choice.
private fun matchSku(product: Product, selected: Map<String, String>): ProductSku? {
    val skus = product.sku_list ?: return null
    if (skus.isEmpty()) return null
    val expectedSize = product.spec_list?.size ?: 0
    // Selection keys come from spec groups, so equal size means every group has a choice. With 2
    // groups and 1 chosen, no SKU is matched.
    if (selected.size != expectedSize) return null
    return skus.firstOrNull { sku ->
        val ids = parseSpecValueIds(sku.specValueIds)
        // With no spec groups and an empty selection, the first SKU matches.
        if (selected.isEmpty()) true else selected.all { (specKey, valueId) ->
            ids[specKey] == valueId
        }
    }.also { matched ->
        Log.d("CartSpec", "matchSku selectedCount=${selected.size} groupCount=$expectedSize matchedId=${matched?.id}")
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun EditSpecSheet(
    product: Product,
    currentSelection: Map<String, String>,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    // Keyed on nothing, so currentSelection is read only on first composition. Later changes to it
    // are ignored while the sheet stays composed.
    val selected = remember { mutableStateOf(currentSelection) }
    // Recomputed only when the selection map changes. Each click stores a new map, so the match
    // refreshes.
    val matchedSku = remember(selected.value) { matchSku(product, selected.value) }
    val canConfirm = (product.spec_list?.size ?: 0) > 0 && selected.value.size == (product.spec_list?.size ?: 0)

    BottomSheetPanel(title = "修改规格", onDismiss = onDismiss, heightFraction = 0.70f) {
        Column(modifier = Modifier.fillMaxSize()) {
            LazyColumn(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) {
                itemsIndexed(product.spec_list.orEmpty()) { _, spec ->
                    Text(spec.key.orEmpty(), color = UiTheme.TEXT_0c15, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(8.dp))
                    FlowRow {
                        spec.value.forEach { value ->
                            val enabled = value.sold_out != true
                            val isSelected = selected.value[spec.key] == value.id
                            SpecOptionChip(
                                text = value.value.orEmpty(),
                                soldOut = value.sold_out == true,
                                selected = isSelected,
                                enabled = enabled,
                                onClick = {
                                    selected.value = selected.value.toMutableMap().apply { put(spec.key.orEmpty(), value.id.orEmpty()) }
                                },
                            )
                        }
                    }
                }
            }

            Row(modifier = Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                if (matchedSku != null) {
                    // A missing price is shown as 0.0.
                    Text("¥${matchedSku.price ?: 0.0}", color = UiTheme.ORANGE_0d7, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                }
                Spacer(Modifier.weight(1f))
                GreenButton(
                    if (matchedSku == null) "请选择规格" else "确认修改",
                    Modifier,
                    true,
                    matchedSku != null,
                    onClick = { onConfirm(matchedSku!!.id.orEmpty()) },
                )
            }
        }
    }
}
