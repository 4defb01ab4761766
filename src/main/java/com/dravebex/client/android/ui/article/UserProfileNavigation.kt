/*
 * A callback that opens the user profile route and passes the given uid as its userId query
 * argument.
 */
package com.dravebex.client.android.ui.article

import androidx.navigation.NavHostController

/** 跳转到用户主页。 */
internal class UserProfileNavigation(private val navController: NavHostController) : (String) -> Unit {
    override fun invoke(uid: String) {
        navController.navigate("user_profile?userId=$uid")
    }
}
