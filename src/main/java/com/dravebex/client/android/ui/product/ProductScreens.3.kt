package com.dravebex.client.android.ui.product

import android.util.Log
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.api.CartItem
import com.dravebex.client.android.data.remote.api.Product
import com.dravebex.client.android.ui.common.ConfirmPanel
import com.dravebex.client.android.ui.common.EmptyState
import com.dravebex.client.android.ui.common.LoadingFull
import com.dravebex.client.android.ui.common.PriceText
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.common.UiTheme
import com.dravebex.client.android.ui.theme.LureColors
import kotlinx.coroutines.launch

// ==================== 购物车页 ====================
@Composable
fun CartScreen(navController: NavHostController) {
    val vm: CartViewModel = hiltViewModel()
    val ui by vm.ui.collectAsStateWithLifecycle()
    var pendingRemove by remember { mutableStateOf<CartItem?>(null) }
    var editSpecItem by remember { mutableStateOf<CartItem?>(null) }
    var editSpecProduct by remember { mutableStateOf<Product?>(null) }
    val scope = rememberCoroutineScope()
    // With a Unit key, load runs once each time this screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { vm.load() }

    val pullState = rememberPullRefreshState(
        refreshing = ui.refreshing,
        onRefresh = { vm.refresh() }
    )

    // 库存为 null 时不视为失效；库存为 0 或不足购买数量时失效
    val invalidIds = ui.items.filter {
        val stock = it.stock
        // Stock is copied to a local so the null check smart-casts it. With stock 2 and qty 3 the
        // item is invalid, and so is any item with stock 0, whatever its qty.
        stock != null && (stock <= 0 || stock < it.qty)
    }.map { it.id }.toSet()
    // Select-all, the total and checkout use only valid items. The list below still shows every
    // item, invalid ones included.
    val validItems = ui.items.filter { it.id !in invalidIds }
    val allSelected = validItems.isNotEmpty() && validItems.all { it.isSelected }
    val checkedItems = validItems.filter { it.isSelected }
    // Each selected valid item adds price × qty as a Double. For example, 9.9 × 2 adds 19.8.
    val checkedTotal = validItems
        .filter { it.isSelected }
        .fold(0.0) { acc, it -> acc + it.price * it.qty }
    val checkedCount = checkedItems.size

    Column(Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
        TopBar(title = "购物车", onBack = { navController.popBackStack() })

        when {
            ui.loading -> LoadingFull()
            // The loading state takes precedence, so an empty cart shows its message only after
            // loading ends.
            ui.items.isEmpty() -> EmptyState(message = "购物车空空如也")
            else -> {
                // weight(1f) lets the list take the remaining height and keeps the total bar at
                // the bottom.
                Box(Modifier.fillMaxWidth().weight(1f).pullRefresh(pullState)) {
                    LazyColumn(
                        Modifier.fillMaxSize().padding(5.dp)
                    ) {
                        // Item ids are used as list keys, so they must be unique within ui.items.
                        items(ui.items, key = { it.id }) { item ->
                            CartItemRow(
                                item = item,
                                onSelectChange = { s -> vm.select(item.id, s) },
                                onQtyChange = { q -> vm.updateQty(item.id, q) },
                                onRemove = { pendingRemove = item },
                                onEditSpec = {
                                    editSpecItem = item
                                    scope.launch {
                                        // The sheet opens only once both the item and the product
                                        // detail are set. On failure the item is cleared so no
                                        // half-open edit state remains.
                                        runCatching { vm.getProductDetail(item.goods_id) }
                                            .onSuccess { editSpecProduct = it }
                                            .onFailure {
                                                editSpecItem = null
                                            }
                                    }
                                }
                            )
                        }
                    }
                    PullRefreshIndicator(
                        refreshing = ui.refreshing,
                        state = pullState,
                        modifier = Modifier.align(Alignment.TopCenter),
                        contentColor = LureColors.primary
                    )
                }

                Column(
                    Modifier.fillMaxWidth().background(Color.White)
                ) {
                    HorizontalDivider(color = Color(0xFFEEEEEE))
                    Row(
                        Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier.clickable {
                                // This toggles selection on valid items only. If all of them are
                                // selected they are all cleared, otherwise they are all selected.
                                // Invalid items are never changed here.
                                val ids = validItems.map { it.id }
                                vm.selectAll(ids, !allSelected)
                            }
                        ) {
                            Box(
                                Modifier
                                    .size(20.dp)
                                    .border(
                                        BorderStroke(1.5.dp, if (allSelected) LureColors.primary else Color(0xFFCCCCCC)),
                                        RoundedCornerShape(50)
                                    )
                                    .background(if (allSelected) LureColors.primary else Color.Transparent, RoundedCornerShape(50)),
                                contentAlignment = Alignment.Center
                            ) { if (allSelected) Text("✓", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold) }
                            Spacer(Modifier.width(6.dp))
                            Text("全选", fontSize = 13.sp, color = UiTheme.TEXT_PRIMARY)
                        }
                        Spacer(Modifier.weight(1f))
                        Text("合计：", fontSize = 12.sp, color = UiTheme.TEXT_SECONDARY)
                        PriceText(checkedTotal, TextStyle(color = UiTheme.ORANGE, fontSize = 16.sp, fontWeight = FontWeight.Bold))
                        Spacer(Modifier.width(12.dp))
                        // Checkout is enabled only when at least one valid item is selected. Ids
                        // "a" and "b" navigate to "order_confirm?cart_item_ids=a,b".
                        GreenButton("结算", Modifier, true, checkedCount > 0, onClick = {
                            val ids = checkedItems.joinToString(",") { it.id }
                            navController.navigate("order_confirm?cart_item_ids=$ids")
                        })
                    }
                }
            }
        }
    }

    // ==== 删除确认 ====
    if (pendingRemove != null) {
        val name = pendingRemove?.product_name ?: ""
        // On confirm, the id is read before pendingRemove is cleared, because the !! would throw
        // once the value is null.
        ConfirmPanel(
            title = "删除商品",
            message = "确定从购物车中移除「$name」吗？",
            confirmText = "删除",
            confirmColor = UiTheme.RED,
            onConfirm = {
                val id = pendingRemove!!.id
                pendingRemove = null
                vm.remove(id)
            },
            onCancel = { pendingRemove = null }
        )
    }

    // ==== 编辑规格弹窗 ====
    val editing = editSpecItem
    // The state is copied to local vals so the null checks below smart-cast.
    val editProduct = editSpecProduct
    if (editing != null && editProduct != null) {
        // 按 sku_id 定位当前 SKU；找不到时回退到 spec_desc 按 sku_name 匹配
        val initialSelected = remember(editing, editProduct) {
            // The initial selection is recomputed only when the edited item or the fetched product
            // changes.
            val skus = editProduct.sku_list
            val byId = skus?.firstOrNull { it.id == editing.sku_id }
            val matched = byId?.specValueIds?.let { parseSpecValueIds(it) }
                ?: skus?.firstOrNull { it.sku_name == editing.spec_desc }?.specValueIds?.let { parseSpecValueIds(it) }
            Log.d("CartSpec", "initial sku_id=${editing.sku_id} byId=${byId?.id} spec_desc=${editing.spec_desc} size=${matched?.size}")
            // If neither sku_id nor spec_desc matches a SKU, the sheet starts with no values
            // selected.
            matched ?: emptyMap()
        }
        EditSpecSheet(
            product = editProduct,
            initialSelected = initialSelected,
            onDismiss = {
                editSpecItem = null
                editSpecProduct = null
            },
            onConfirm = { newSkuId ->
                Log.d("CartSpec", "onConfirm skuId=$newSkuId")
                if (newSkuId != null) {
                    // 按新 skuId 取对应的 sku_name 作为规格描述
                    val newSpec = editProduct.sku_list?.firstOrNull { it.id == newSkuId }?.sku_name
                    // newSpec is null when newSkuId is not in sku_list. A null newSkuId skips the
                    // update, but the sheet still closes.
                    vm.updateSku(editing.id, newSkuId, newSpec)
                }
                editSpecItem = null
                editSpecProduct = null
            }
        )
    }
}
