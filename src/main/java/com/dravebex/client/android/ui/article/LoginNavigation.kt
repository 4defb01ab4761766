/*
 * A callback that navigates to the route named login each time it is invoked.
 */
package com.dravebex.client.android.ui.article

import androidx.navigation.NavHostController

/** 跳转登录页。 */
internal class LoginNavigation(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate("login")
    }
}
