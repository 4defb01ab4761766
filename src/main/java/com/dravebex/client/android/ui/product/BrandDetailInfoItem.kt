/*
 * Wraps the brand info in a full-width card as a lazy-list item and passes the UI state, the nav
 * controller and the view model unchanged to BrandDetailInfoCardContent, which does the rendering.
 */
package com.dravebex.client.android.ui.product

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.LureCard

/**
 * 品牌信息卡片项
 */
class BrandDetailInfoItem(
    private val ui: State<BrandDetailUi>,
    private val navController: NavHostController,
    private val vm: BrandDetailViewModel,
) {
    @Composable
    fun LazyItemScope.Content() {
        LureCard(modifier = Modifier.fillMaxWidth()) {
            BrandDetailInfoCardContent(ui, navController, vm)
        }
    }
}
