/*
 * Renders the news detail route by passing the navigation controller and the entry's "id" argument
 * to NewsDetailScreen.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.news.NewsDetailScreen

class NewsDetailDestination(val navController: NavHostController) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // The id stays a string and is null when the entry carries no arguments or no "id" key.
        NewsDetailScreen(
            navController,
            backStackEntry.arguments?.getString("id")
        )
    }
}
