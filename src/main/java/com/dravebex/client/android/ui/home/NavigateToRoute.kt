/*
 * Navigates to whatever route string the caller passes, unchanged.
 */
package com.dravebex.client.android.ui.home

import androidx.navigation.NavHostController

internal fun navigateToRoute(navController: NavHostController, route: String) {
    navController.navigate(route)
}
