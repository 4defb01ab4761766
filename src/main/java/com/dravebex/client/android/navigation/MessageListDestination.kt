/*
 * Renders the message list screen for a back-stack entry, passing only the nav controller; the
 * entry's arguments go unread.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** 消息列表。 */
class MessageListDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        com.dravebex.client.android.ui.message.MessageListScreen(navController)
    }
}
