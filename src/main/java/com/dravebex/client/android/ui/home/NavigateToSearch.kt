/*
 * Navigates to the fixed search route with no arguments.
 */
package com.dravebex.client.android.ui.home

import androidx.navigation.NavHostController

internal fun navigateToSearch(navController: NavHostController) {
    navController.navigate("search")
}
