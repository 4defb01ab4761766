/*
 * Opens the profile of the customer who owns the feed video at a fixed index. The list is read
 * from current state at click time, so the action uses whatever video sits at that index then.
 */
package com.dravebex.client.android.ui.article

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

internal class OpenUserProfileAction(private val navController: NavHostController, private val index: Int, private val stateDelegate: State<VideoFeedState>) : () -> Unit {
    override fun invoke() { navController.navigate("user_profile?userId=${stateDelegate.value.list[index].customerId}") }
}
