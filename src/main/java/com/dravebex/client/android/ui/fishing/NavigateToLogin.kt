/*
 * Callable that navigates the given controller to the login destination.
 */
package com.dravebex.client.android.ui.fishing

import androidx.navigation.NavHostController

private class NavigateToLogin(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate("login")
    }
}
