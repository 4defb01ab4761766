/*
 * Pops "login" inclusively and launches single-top, so the target destination is not stacked
 * twice.
 */
package com.dravebex.client.android.ui.login

import androidx.navigation.NavOptionsBuilder

internal val loginSingleTopNavOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo("login") { inclusive = true }
    launchSingleTop = true
}
