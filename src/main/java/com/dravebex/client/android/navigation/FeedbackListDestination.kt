/*
 * Renders the feedback list route: each invocation composes FeedbackListScreen with the navigation
 * controller supplied when the destination was built.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.mine.FeedbackListScreen

internal class FeedbackListDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStack: NavBackStackEntry) { FeedbackListScreen(navController) }
}
