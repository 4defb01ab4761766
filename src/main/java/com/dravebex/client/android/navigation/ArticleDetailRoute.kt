package com.dravebex.client.android.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.dravebex.client.android.ui.article.ArticleDetailScreen

internal fun NavGraphBuilder.articleDetailRoute(navController: NavHostController) {
    // The id query argument reaches ArticleDetailScreen unparsed and nullable; callers navigate to
    // "article_detail?id=<id>", AppNavHost's name for this screen.
    composable("article_detail?id={id}") { backStackEntry ->
        ArticleDetailScreen(
            navController,
            backStackEntry.arguments?.getString("id"),
        )
    }
}
