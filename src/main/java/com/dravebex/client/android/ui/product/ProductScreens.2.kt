package com.dravebex.client.android.ui.product

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.LoadingFull
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.common.requireLogin
import kotlinx.serialization.json.Json

// ═══════════════════════════════════════════
//  Product Detail Screen
// ═══════════════════════════════════════════

private fun handleAddCart(
    navController: NavHostController,
    hasSkus: Boolean,
    context: Context,
    soldOut: Boolean,
    vm: ProductDetailViewModel,
    uiState: State<ProductDetailUi>
) {
    if (!requireLogin(navController)) return
    // The SKU check comes before the sold-out check, so an unselected spec is reported first.
    // Products without SKUs skip it.
    if (hasSkus && uiState.value.matchedSku == null) {
        Toast.makeText(context, "请选择规格", Toast.LENGTH_SHORT).show()
        return
    }
    if (soldOut) {
        Toast.makeText(context, "商品已售罄", Toast.LENGTH_SHORT).show()
        return
    }
    // The confirmation shows only when the view model calls back, not at the moment of the
    // request.
    vm.addCart(uiState.value.quantity) {
        Toast.makeText(context, "已加入购物车", Toast.LENGTH_SHORT).show()
    }
}

/**
 * Type 2 content is a JSON array of image URLs; any other non-blank content
 * is shown as plain text with HTML tags stripped, cut to 500 characters.
 */
private fun parseProductDetail(type: Int?, content: String?): ProductDetailContent {
    if (type == 2 && !content.isNullOrBlank()) {
        // Malformed JSON gives an empty list, so the content falls through to the text branch
        // below and is shown as plain text.
        val images = runCatching {
            Json.decodeFromString<List<String>>(content)
        }.getOrElse { emptyList() }
        if (images.isNotEmpty()) {
            return ProductDetailContent(true, images, "")
        }
    }
    if (!content.isNullOrBlank()) {
        // Tags are stripped before cutting, so the 500 characters are visible text; "<p>Hi</p>"
        // becomes "Hi". HTML entities stay as written.
        val text = Regex("<[^>]+>").replace(content, "").take(500)
        return ProductDetailContent(true, emptyList(), text)
    }
    // Null or blank content of any type yields the empty, not-present result.
    return ProductDetailContent(false, emptyList(), "")
}

// ═══════════════════════════════════════════
//  Category Screen
// ═══════════════════════════════════════════

@Composable
fun CategoryScreen(navController: NavHostController) {
    val vm: CategoryViewModel = hiltViewModel()
    val ui by vm.ui.collectAsStateWithLifecycle()

    // The Unit key runs the load once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { vm.load() }

    Column(
        Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        TopBar("商品分类", null)
        if (ui.loading) {
            LoadingFull()
        } else {
            Row(Modifier.fillMaxSize()) {
                LazyColumn(
                    modifier = Modifier
                        .width(96.dp)
                        .fillMaxHeight()
                        .background(Color(0xFFF5F5F5)),
                    contentPadding = PaddingValues(vertical = 8.dp)
                ) {
                    items(ui.categories) { category ->
                        Text(
                            text = category.name.orEmpty(),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(12.dp)
                        )
                    }
                }
                LazyColumn(
                    Modifier
                        .fillMaxSize()
                        .padding(5.dp)
                ) {
                    // Headers and subcategories share one lazy list, so the "h_" and "s_" prefixes
                    // keep their keys apart when a parent and child share an id.
                    ui.categories.forEach { category ->
                        item(key = "h_${category.id}") {
                            Text(
                                text = category.name.orEmpty(),
                                fontWeight = FontWeight.Bold,
                                modifier = Modifier.padding(8.dp)
                            )
                        }
                        (category.children ?: emptyList()).forEach { sub ->
                            item(key = "s_${sub.id}") {
                                Text(
                                    text = sub.name.orEmpty(),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable { navController.navigate("product_list/${sub.id}") }
                                        .padding(8.dp)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
