/*
 * Navigates to the user profile route and passes the given user id as its userId query argument.
 */
package com.dravebex.client.android.ui.article

import androidx.navigation.NavHostController

internal class NavigateToUserProfile(private val navController: NavHostController) : (String) -> Unit { override fun invoke(uid: String) { navController.navigate("user_profile?userId=$uid") } }
