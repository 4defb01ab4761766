package com.dravebex.client.android.ui.article

import androidx.navigation.NavHostController

/**
 * Navigates to the login route on every call, with no navigation options.
 */
private class LoginNavigation(private val navController: NavHostController) : () -> Unit { override fun invoke() { navController.navigate("login") } }
