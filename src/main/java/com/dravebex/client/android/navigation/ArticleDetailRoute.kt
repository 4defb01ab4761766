package com.dravebex.client.android.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.dravebex.client.android.ui.article.ArticleDetailScreen

internal fun NavGraphBuilder.articleDetailRoute(navController: NavHostController) {
    // The {id} path segment reaches ArticleDetailScreen unparsed and nullable; callers navigate to
    // "article/<id>".
    composable("article/{id}") { backStackEntry ->
        ArticleDetailScreen(
            navController,
            backStackEntry.arguments?.getString("id"),
        )
    }
}
