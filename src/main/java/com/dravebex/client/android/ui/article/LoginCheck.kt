/*
 * Adapts the navigator's requireLogin check into a no-argument predicate and returns its result
 * unchanged.
 */
package com.dravebex.client.android.ui.article

import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.requireLogin

/** 登录校验回调，返回 requireLogin 的结果。 */
internal class LoginCheck(private val navController: NavHostController) : () -> Boolean {
    override fun invoke() = navController.requireLogin()
}
