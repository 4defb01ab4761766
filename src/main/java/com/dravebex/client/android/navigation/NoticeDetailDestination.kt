/*
 * Renders the notice detail route, reading the "id" argument from the back stack entry and handing
 * it with the controller to NoticeDetailScreen.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.mine.NoticeDetailScreen

internal class NoticeDetailDestination(private val nav: NavHostController) {
    @Composable
    operator fun invoke(backStack: NavBackStackEntry) {
        // A missing bundle or key yields a null id.
        NoticeDetailScreen(nav, backStack.arguments?.getString("id"))
    }
}
