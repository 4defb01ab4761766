/*
 * Click handler that picks a navigation route from the stored access token. The check runs in a
 * coroutine launched in the given scope, so invoke returns before navigation happens.
 */
package com.dravebex.client.android.ui.fishing

import androidx.navigation.NavHostController
import com.dravebex.client.android.data.store.SessionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Opens the publish screen for a signed-in user, otherwise the login screen.
internal class FishingPublishClick(
    private val scope: CoroutineScope,
    private val sessionStore: SessionStore,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // A null, empty or whitespace-only token counts as signed out.
            if (sessionStore.getAccessToken().isNullOrBlank()) {
                navController.navigate("login")
            } else {
                navController.navigate("fishing_publish")
            }
        }
    }
}
