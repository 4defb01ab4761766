/*
 * Opens UserProfileScreen for the route's userId argument. Back pops the back stack, and opening a
 * chat navigates to message_detail with the conversation id as its query argument.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import com.dravebex.client.android.ui.user.UserProfileScreen

class UserProfileDestination(private val navController: androidx.navigation.NavHostController) {
    @Composable
    operator fun invoke(backStack: androidx.navigation.NavBackStackEntry) {
        // A missing argument bundle or "userId" key yields an empty string, never null.
        val userId = backStack.arguments?.getString("userId") ?: ""
        UserProfileScreen(
            userId = userId,
            navController = navController,
            onBack = { navController.popBackStack() },
            onOpenChat = { convId ->
                navController.navigate("message_detail?id=$convId")
            }
        )
    }
}
