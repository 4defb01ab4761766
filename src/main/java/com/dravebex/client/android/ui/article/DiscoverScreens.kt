package com.dravebex.client.android.ui.article

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.EmptyState
import com.dravebex.client.android.ui.common.TopBar

/** 发现 */
@Composable
fun DiscoverScreen(navController: NavHostController) = TitledEmptyPage(navController, "发现")

/** 动态 */
@Composable
fun FeedScreen(navController: NavHostController) = TitledEmptyPage(navController, "动态")

/** 成就 */
@Composable
fun AchievementScreen(navController: NavHostController) = TitledEmptyPage(navController, "成就")

@Composable
private fun TitledEmptyPage(navController: NavHostController, title: String) {
    Column(Modifier.fillMaxSize()) {
        TopBar(title, { navController.popBackStack() })
        EmptyState(message = "暂无内容")
    }
}
