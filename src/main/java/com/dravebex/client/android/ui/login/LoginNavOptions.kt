/*
 * Navigation options that pop the back stack up to and including the "login" destination.
 */
package com.dravebex.client.android.ui.login

import androidx.navigation.NavOptionsBuilder

internal val loginNavOptions: NavOptionsBuilder.() -> Unit = { popUpTo("login") { inclusive = true } }
