/*
 * Builds the community screen from a back-stack entry, forwarding its optional "tab" and
 * "anglerType" arguments with the nav controller.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** 社区。 */
class CommunityDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        val tab = backStackEntry.arguments?.getString("tab")
        val anglerType = backStackEntry.arguments?.getString("anglerType")
        // Either value may be null and is passed on as read.
        com.dravebex.client.android.ui.community.CommunityScreen(navController, tab, anglerType)
    }
}
