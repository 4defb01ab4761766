/*
 * Builds the product search header. Typed text is held in remembered state, and submitting
 * navigates to the search route without passing the keyword along.
 */
package com.dravebex.client.android.ui.equipment

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.SearchHeader

/**
 * 商品主页搜索栏组件
 */
internal class EquipmentSearchItem(
    private val navController: NavHostController,
) {

    @Composable
    fun LazyItemScope.Content() {
        // Because the state is remembered, the text survives recomposition but resets if this item
        // leaves composition.
        val keyword = remember { mutableStateOf("") }
        SearchHeader(
            trailing = EquipmentLogo.content,
            keyword = keyword.value,
            onKeywordChange = remember { EquipmentSearchKeywordLambda(keyword) },
            onSearch = EquipmentSearchNavigateLambda(navController),
            placeholder = "搜索商品",
        )
    }
}
