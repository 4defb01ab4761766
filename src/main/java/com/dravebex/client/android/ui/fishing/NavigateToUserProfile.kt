/*
 * Callable that opens a user's profile, passing the uid as the userId query argument of the route.
 */
package com.dravebex.client.android.ui.fishing

import androidx.navigation.NavHostController

private class NavigateToUserProfile(
    private val navController: NavHostController,
) : (String) -> Unit {
    override fun invoke(uid: String) {
        navController.navigate("user_profile?userId=$uid")
    }
}
