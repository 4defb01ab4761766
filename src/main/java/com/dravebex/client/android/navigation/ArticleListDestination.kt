package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** 帖子列表，按板块 board_id 与关键词 keyword 过滤 */
class ArticleListDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        val boardId = backStackEntry.arguments?.getString("board_id")
        val keyword = backStackEntry.arguments?.getString("keyword")
        // The title is always "帖子" here, and only board_id and keyword come from the route.
        com.dravebex.client.android.ui.article.ArticleListScreen(navController, title = "帖子", boardId = boardId, keyword = keyword)
    }
}
