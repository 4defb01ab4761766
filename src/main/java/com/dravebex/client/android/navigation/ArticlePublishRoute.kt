/*
 * Adds the "article_publish" destination to a navigation graph, showing ArticlePublishScreen with
 * the shared controller.
 */
package com.dravebex.client.android.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.dravebex.client.android.ui.article.ArticlePublishScreen

internal fun NavGraphBuilder.articlePublishRoute(navController: NavHostController) {
    // Argument-free route; callers must navigate to this exact literal.
    composable("article_publish") { ArticlePublishScreen(navController) }
}
