/*
 * Renders the login route, forwarding the navigation controller and the entry's optional
 * "redirect" argument to LoginScreen.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.login.LoginScreen

class LoginDestination(val navController: NavHostController) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // The redirect is null when the arguments bundle or that key is absent.
        LoginScreen(navController, backStackEntry.arguments?.getString("redirect"))
    }
}
